package cz.jalmevel.et_kutils.widgetBase.widgets

import android.widget.CheckBox

import cz.jalmevel.et_kutils.R

class CheckBoxWidget : MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {
    override val viewLayoutId: Int = R.layout.widget_checkbox

    var label: String = ""
    var checkBox: CheckBox? = null
    /**
     * False until the box is checked. Kept here, as the row's view may go to another widget.
     */
    var checked = false
        private set

    override fun bind(holder: MyDynamicWidget.DynamicViewHolder) {
        holder.itemView.findViewById<CheckBox>(R.id.checkBox).text = label
        checkBox = holder.itemView.findViewById<CheckBox>(R.id.checkBox)
        // The state of this widget, not of the one the view showed before
        checkBox?.setOnCheckedChangeListener(null)
        checkBox?.isChecked = checked
        checkBox?.setOnCheckedChangeListener { _, isChecked -> checked = isChecked }
    }
}
