/*
 * Turns each emission of dashboard sections into DashboardWidgetV3 tiles for DashboardFragment2's
 * two-column grid. The sections are sorted with SectionComparatorV2, and each tile gets its icon
 * and a position-based padding plus a SectionClickListener. The new model then replaces the
 * adapter's data.
 */
package cz.jalmevel.cityguide.fragment

import androidx.lifecycle.Observer
import cz.jalmevel.cityguide.model.SectionWithControls
import cz.jalmevel.cityguide.utils.icon
import cz.jalmevel.cityguide.widget.DashboardWidgetV3
import cz.jalmevel.et_kutils.getDp
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel

internal class SectionsObserver(val fragment: DashboardFragment2) : Observer<List<SectionWithControls>> {

    override fun onChanged(sections: List<SectionWithControls>) {
        val model = MyDynamicWidgetListModel()

        sections.sortedWith(SectionComparatorV2()).forEachIndexed { i, it ->
            val index = i + 1
            // For two columns: i=0 gives left=1, right=0, and i=1 gives left=0, right=1. Outer
            // edges therefore get 16dp, and adjacent tiles also sit 16dp apart.
            val left = index % 2
            val right = i % 2

            // Odd size gives 1 and even size gives 2. For example, size 5 marks i≥4 as the last
            // row, and size 4 marks i≥2 as the last row.
            val koef = (sections.size + 1) % 2 + 1

            val newWidgetInstance: MyDynamicWidget<MyDynamicWidget.DynamicViewHolder> = DashboardWidgetV3().apply {
                iconRes = icon(it.section)
                paddingBottomPx = getDp(8) + if ((i + koef) >= sections.size) getDp(8) else 0
                paddingLeftPx = getDp(8) + (getDp(8) * left)
                paddingRightPx = getDp(8) + (getDp(8) * right)
                // Only the first row (i is 0 or 1) gets the extra top inset.
                paddingTopPx = getDp(8) + if (i < 2) getDp(8) else 0

                onClickListener = SectionClickListener(this, it, i, koef, left, right, model, this@SectionsObserver, sections)
            }
            model.add(newWidgetInstance)
        }

        // Nothing is shown if the provider's adapter does not exist yet.
        fragment.w.adapter?.updateData(model)
    }
}
