/*
 * Builds a dashboard variant whose column count and tiles both come from DashboardLayoutUtils. On
 * load, the provider creates the adapter, pads the list, installs a grid and calls showData. Each
 * emission of dashboard sections is sorted with SectionComparatorV3 and turned into one widget per
 * section by the layout utils, and the result replaces the adapter's data. Navigation setup
 * matches DashboardFragment2, except that the title is read from the app-name resource.
 */
package cz.jalmevel.cityguide.fragment

import android.graphics.Color
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import cz.jalmevel.cityguide.MainActivity
import cz.jalmevel.cityguide.model.SectionWithControls
import cz.jalmevel.cityguide.utils.DashboardLayoutUtils
import cz.jalmevel.et_kutils.getAppContext
import cz.jalmevel.et_kutils.getDp
import cz.jalmevel.et_kutils.widgetBase.BaseWidgetProvider2
import cz.jalmevel.et_kutils.widgetBase.MyDynamicWidgetRecyclerAdapter
import cz.jalmevel.et_kutils.widgetBase.MyMapperContext
import cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel

class DashboardFragment3 : BaseDynamicWidgetFragmentV2() {

    /**
     * The same instance decides the column count in initAdditional and builds the widgets in
     * showData. Replacing it after setup only affects widgets built later; the layout manager
     * already created keeps its old column count.
     */
    var dashboarLayoutUtils: DashboardLayoutUtils = DashboardLayoutUtils()

    override val w =
        object : BaseWidgetProvider2() {
            override fun createAdapter() =
                MyDynamicWidgetRecyclerAdapter(this@DashboardFragment3.activity!!,
                    MyMapperContext()
                )

            override fun loadData() {
                super.loadData()

                showData()
            }

            override fun initAdditional() {
                recyclerView?.overScrollMode = View.OVER_SCROLL_NEVER
                rootView?.setBackgroundColor(Color.WHITE)
                recyclerView?.apply {
                    // Adds an 8dp inset on all four sides of the list, converted to pixels by
                    // getDp.
                    setPadding(getDp(8), getDp(8), getDp(8), getDp(8))
                }
                // Column count is read once, when the provider is initialised.
                layoutManager = GridLayoutManager(context, dashboarLayoutUtils.numberOfComlumns())
            }
        }

    override fun prepareNavigation(activity: FragmentActivity) {
        super.prepareNavigation(activity)
        val currentActivity = (activity as? MainActivity)

        currentActivity?.supportActionBar?.apply {
            setDisplayShowHomeEnabled(false)
            setHomeButtonEnabled(false)
            setDisplayHomeAsUpEnabled(false)
            // Resolved through the application context, so the title follows the app-name string
            // resource.
            title = getAppContext().getString(cz.jalmevel.cityguide.R.string.app_name)
        }
        (activity as? MainActivity)?.handleBottomNavigation(true)
    }


    override fun showData() {
        // The inline observer keeps sorting and widget building in this fragment instead of using
        // SectionsObserver.
        viewModel.dashboardSections.observe(this, object: Observer<List<SectionWithControls>> {
            override fun onChanged(sections: List<SectionWithControls>) {
                // A new model on every emission means the adapter receives a full replacement
                // list, not additions to the previous one.
                val model = MyDynamicWidgetListModel()

                // sortedWith sorts a copy, leaving the emitted list untouched, and each section
                // adds exactly one widget in sorted order.
                sections.sortedWith(SectionComparatorV3()).forEachIndexed { _, it ->
                    model.add(dashboarLayoutUtils.getWidget(it, navigator))
                }

                // If the provider has no adapter yet, this emission is not displayed.
                w.adapter?.updateData(model)
            }
        })
    }

    companion object {
        fun newInstance() = DashboardFragment3()
    }
}
