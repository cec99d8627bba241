/*
 * Binds one action row. All state sits in public vars that the caller sets before binding, and
 * bind copies them onto the icon, title and arrow of widget_basic_button. tintColor colours both
 * the icon filter and the arrow text, while textColor colours only the title.
 */
package cz.jalmevel.cityguide.widget

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

import cz.jalmevel.cityguide.R
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.MyNoIdDynamicWidget

/**
 * Action row of the detail: a tinted icon, the title and a trailing arrow.
 */
class BasicButtonWidget : MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {

    override val viewLayoutId: Int = R.layout.widget_basic_button

    @ColorInt
    var textColor: Int = Color.BLACK
    var title: String? = null
    @ColorInt
    var tintColor: Int = Color.BLACK
    @DrawableRes
    var iconRes: Int? = null
    var hideArrow: Boolean = false
    /**
     * A Typeface style such as Typeface.BOLD.
     */
    var typeFace: Int = Typeface.NORMAL

    override fun bind(holder: MyDynamicWidget.DynamicViewHolder) {
        holder.itemView.run {
            findViewById<ImageView>(R.id.imageIcon).apply {
                val icon = iconRes
                // Both branches set visibility, so an icon hidden by an earlier bind shows again
                // when one is set.
                if (icon != null && icon != 0) {
                    setImageResource(icon)
                    setColorFilter(tintColor)
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
            }
            findViewById<TextView>(R.id.textTitle).apply {
                text = title
                setTextColor(textColor)
                // The style is applied to Typeface.DEFAULT, so any font family set in the layout
                // is replaced by the default one.
                setTypeface(Typeface.DEFAULT, typeFace)
            }
            findViewById<TextView>(R.id.textArrow).apply {
                setTextColor(tintColor)
                // The arrow shares tintColor with the icon.
                visibility = if (hideArrow) View.GONE else View.VISIBLE
            }
        }
    }
}
