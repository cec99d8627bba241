/*
 * Builds the two-column dashboard screen. The anonymous widget provider creates the adapter and
 * sets up the grid, and on load it calls showData. showData subscribes a SectionsObserver to the
 * view model's dashboard sections, so each emission replaces the adapter's contents. When hosted
 * by MainActivity, prepareNavigation hides the home and up affordances, sets a fixed title and
 * turns bottom navigation on; the options menu adds profile and settings entries.
 */
package cz.jalmevel.cityguide.fragment

import android.graphics.Color
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import cz.jalmevel.cityguide.MainActivity
import cz.jalmevel.cityguide.R
import cz.jalmevel.et_kutils.widgetBase.BaseWidgetProvider2
import cz.jalmevel.et_kutils.widgetBase.MyDynamicWidgetRecyclerAdapter
import cz.jalmevel.et_kutils.widgetBase.MyMapperContext

class DashboardFragment2 : BaseDynamicWidgetFragmentV2() {

    override val w =
        object : BaseWidgetProvider2() {
            // activity!! throws if the provider builds its adapter while the fragment is not
            // attached.
            override fun createAdapter() =
                MyDynamicWidgetRecyclerAdapter(this@DashboardFragment2.activity!!, MyMapperContext())

            override fun loadData() {
                super.loadData()

                // Starting observation from the provider's load step means the sections are only
                // rendered once the adapter exists.
                showData()
            }

            override fun initAdditional() {
                recyclerView?.overScrollMode = View.OVER_SCROLL_NEVER
                // Exactly two columns are needed because SectionsObserver derives left and right
                // padding from index parity.
                layoutManager = GridLayoutManager(context, 2)
                rootView?.setBackgroundColor(Color.WHITE)
            }
        }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        createMenuItem("Profil", R.drawable.ic_person_black_24dp) {
            navigator.navigateToProfile()
        }

        createMenuItem("Nastavení", R.drawable.ic_settings_black_24dp) {
            navigator.navigateToSettings()
        }
    }

    override fun prepareNavigation(activity: FragmentActivity) {
        super.prepareNavigation(activity)
        val currentActivity = (activity as? MainActivity)

        currentActivity?.supportActionBar?.apply {
            setDisplayShowHomeEnabled(false)
            setHomeButtonEnabled(false)
            setDisplayHomeAsUpEnabled(false)
            title = "Příbram v mobilu"
        }
        (activity as? MainActivity)?.handleBottomNavigation(true)
    }

    override fun showData() {
        // Observation is bound to the fragment's lifecycle, so SectionsObserver stops receiving
        // sections once the fragment is destroyed.
        viewModel.dashboardSections.observe(this, SectionsObserver(this))
    }

    companion object {
        fun newInstance() = DashboardFragment2()
    }
}
