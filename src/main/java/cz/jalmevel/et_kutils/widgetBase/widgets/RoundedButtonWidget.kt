/*
 * Shows a single button row. Its text, size, colours, outline and enabled state come from this
 * widget's properties and are applied to the view in bind. bind keeps the holder so buttonEnable
 * can later change the live button, and onViewRecycled clears that reference only when the
 * recycled holder is the stored one. On Lollipop and newer the background is a GradientDrawable
 * with rounded corners and a stroke; older versions get only the plain fill colour.
 */
package cz.jalmevel.et_kutils.widgetBase.widgets

import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import cz.jalmevel.et_kutils.R
import cz.jalmevel.et_kutils.getDp
import cz.jalmevel.et_kutils.getETColor

class RoundedButtonWidget : MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {

    /**
     * Kept so buttonEnable can reach the view after bind; null before the first bind and once the
     * row has gone to another widget.
     */
    var holder: MyDynamicWidget.DynamicViewHolder? = null

    var text: String = ""

    /**
     * Raw layout values in pixels; the WRAP_CONTENT default lets the button size itself to its
     * text.
     */
    var widthPx: Int = ViewGroup.LayoutParams.WRAP_CONTENT
    var heightPx: Int = ViewGroup.LayoutParams.WRAP_CONTENT

    /**
     * A Typeface style constant such as NORMAL or BOLD, applied over the button's current
     * typeface.
     */
    var typeface: Int = Typeface.NORMAL
    var textColorRes: Int = R.color.white
    var strokeColorRes: Int = R.color.colorAccent
    var strokeWidthPx: Int = 0
    var roundRadiusPx: Float = getDp(20f).toFloat()

    /**
     * A color value rather than a resource id; when null, no fill colour is applied.
     */
    var fillColor: Int? = null

    var isEnable: Boolean = true

    override val viewLayoutId: Int
        get() = R.layout.widget_rounded_button

    override fun bind(holder: MyDynamicWidget.DynamicViewHolder) {
        // Stored before the buttonEnable call below, which reaches the button only through this
        // field.
        this.holder = holder

        holder.itemView.apply {
            val button = findViewById<AppCompatButton>(R.id.button)
            button.text = text
            button.setTypeface(button.typeface, typeface)
            button.setTextColor(getETColor(context, textColorRes))
            button.setOnClickListener(onClickListener)
            button.layoutParams.height = heightPx
            button.layoutParams.width = widthPx

            // Clicks go only to the inner button; the row itself is made unclickable so a listener
            // left from an earlier bind cannot fire.
            this.setOnClickListener(null)
            this.isClickable = false

            buttonEnable(isEnable)

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                fillColor?.let { button.setBackgroundColor(it) }
            } else {
                val background = GradientDrawable()
                fillColor?.let { background.setColor(it) }
                background.cornerRadius = roundRadiusPx
                background.setStroke(strokeWidthPx, getETColor(context, strokeColorRes))
                button.background = background
            }
        }
    }

    override fun onViewRecycled(holder: MyDynamicWidget.DynamicViewHolder) {
        // Cleared only when it is this widget's own holder, so recycling an unrelated row does not
        // cut the link to the row this widget still shows.
        if (this.holder === holder) this.holder = null
    }

    /**
     * The flag is kept for the next bind; the view changes only while this widget is bound to it.
     * A disabled button is drawn at 25% opacity.
     */
    fun buttonEnable(enable : Boolean) {
        isEnable = enable
        holder?.itemView?.let { itemView ->
            val button = itemView.findViewById<AppCompatButton>(R.id.button)
            button?.let { it.isEnabled = enable }
            if (isEnable) {
                button?.let{ it.alpha = 1.0f }
            } else {
                button?.let{ it.alpha = 0.25f }
            }
        }
    }

}
