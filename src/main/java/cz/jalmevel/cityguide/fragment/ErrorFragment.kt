/*
 * Shows a fixed error screen: showData builds a one-item list holding a red "ERROR" text widget
 * and passes it to the adapter, which is skipped when null.
 */
package cz.jalmevel.cityguide.fragment

import cz.jalmevel.cityguide.R
import cz.jalmevel.et_kutils.widgetBase.widgets.TextWidget
import cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel

class ErrorFragment : BaseDynamicWidgetFragmentV2() {

    companion object {
        fun newInstance() = ErrorFragment()
    }

    override fun showData() {

        val datasource = MyDynamicWidgetListModel()

        datasource.add(TextWidget().apply {
            text = "ERROR"
            textColorRes = R.color.rotherRed
        })

        w.adapter?.updateData(datasource)
    }
}
