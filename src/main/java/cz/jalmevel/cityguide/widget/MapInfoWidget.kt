/*
 * A map info panel that writes the title and subtitle strings into two text views on each bind.
 */
package cz.jalmevel.cityguide.widget

import android.widget.TextView

import cz.jalmevel.cityguide.R
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.MyNoIdDynamicWidget

class MapInfoWidget : MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {

    override val viewLayoutId: Int = R.layout.widget_map_info

    /**
     * Set before bind, and a null value shows empty text.
     */
    var title: String? = null
    var subtitle: String? = null


    override fun bind(holder: DynamicViewHolder) {
        holder.itemView.run {
            findViewById<TextView>(R.id.titleTextView).text = title
            findViewById<TextView>(R.id.subtitleTextView).text = subtitle
        }
    }
}
