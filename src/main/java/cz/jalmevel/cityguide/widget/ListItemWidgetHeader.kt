/*
 * Binds a section header row with a label and a right-hand text that runs rightClick when tapped,
 * and shows a divider on every header except the one built with first set to true.
 */
package cz.jalmevel.cityguide.widget

import androidx.annotation.LayoutRes

import cz.jalmevel.cityguide.R
import cz.jalmevel.et_kutils.visible
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.MyNoIdDynamicWidget

import kotlinx.android.synthetic.main.widget_listitem_header.view.*

class ListItemWidgetHeader(
    val first: Boolean = false
) : MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {

    @LayoutRes
    override val viewLayoutId = R.layout.widget_listitem_header

    var text: String = ""
    var rightText: String = ""
    var rightClick: (() -> Unit)? = null

    override fun bind(holder: DynamicViewHolder) {
        super.bindDefault(holder)
        holder.itemView.apply {
            showAll.text = rightText
            // The listener is always attached, so when rightClick is null a tap does nothing.
            showAll.setOnClickListener { rightClick?.invoke() }
            textView.text = text
            divider.visible(!first)
        }
    }
}
