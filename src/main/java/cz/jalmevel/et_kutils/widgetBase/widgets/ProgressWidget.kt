/*
 * A dynamic list row drawn from the progress layout alone; binding applies no per-instance
 * settings to it.
 */
package cz.jalmevel.et_kutils.widgetBase.widgets

import cz.jalmevel.et_kutils.R

class ProgressWidget : MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {

    override val viewLayoutId: Int = R.layout.widget_progress

    override fun bind(holder: MyDynamicWidget.DynamicViewHolder) {
        holder.itemView.apply {

        }
    }
}
