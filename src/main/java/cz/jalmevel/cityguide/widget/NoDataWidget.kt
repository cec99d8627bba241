/*
 * A list row that shows a message and, when iconRes is set, an icon drawn with the app's primary
 * colour; the layout's button is always hidden.
 */
package cz.jalmevel.cityguide.widget

import android.view.View

import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes

import cz.jalmevel.cityguide.R
import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.getETColor
import cz.jalmevel.et_kutils.getETDrawable
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.MyNoIdDynamicWidget

import kotlinx.android.synthetic.main.widget_no_data.view.*

@Suppress("FunctionName")
class NoDataWidget: MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {
    @LayoutRes
    override val viewLayoutId: Int = R.layout.widget_no_data

    var text: String? = null
    @DrawableRes
    var iconRes: Int? = null

    override fun bind(holder: MyDynamicWidget.DynamicViewHolder) {
        val item = holder.itemView
        item.textView.text = text
        // widget_no_data also holds et_kutils NoDataWidget's button, which this row does not use
        item.button.visibility = View.GONE
        // A set iconRes shows the image, with R.color.colorPrimary passed to getETDrawable; a null
        // iconRes hides the image view so a reused row does not keep an earlier icon.
        iconRes?.let { icon ->
            item.imageAppCompatImageView.visibility = View.VISIBLE
            item.imageAppCompatImageView.setImageDrawable(appContext.getETDrawable(icon, appContext.getETColor(R.color.colorPrimary)))
        } ?: kotlin.run {
            item.imageAppCompatImageView.visibility = View.GONE
        }
    }

    override var weight: Int? = 1
}
