package cz.jalmevel.et_kutils.widgetBase.widgets

import android.widget.CheckBox

import cz.jalmevel.et_kutils.R

class CheckBoxWidget : MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {
    override val viewLayoutId: Int = R.layout.widget_checkbox

    var label: String = ""
    var checkBoxHelper: CheckBox? = null
    /**
     * False until bind() has run; afterwards it reads the checkbox from the most recently bound
     * holder.
     */
    val checked
        get() = checkBoxHelper?.isChecked ?: false

    override fun bind(holder: MyDynamicWidget.DynamicViewHolder) {
        holder.itemView.findViewById<CheckBox>(R.id.checkBox).text = label
        checkBoxHelper = holder.itemView.findViewById<CheckBox>(R.id.checkBox)
    }
}
