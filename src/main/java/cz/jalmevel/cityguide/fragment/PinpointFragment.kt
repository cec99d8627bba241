/*
 * Builds a dashboard list from two live sources, news messages and events, that the view model
 * exposes. The widget provider's loadData calls showData, which zips both sources and rebuilds the
 * whole list whenever they change. The list has a small spacer, a news header with its items, then
 * an events header with its items. Both "show all" headers look up a section row by URL and open
 * it once it loads.
 */
package cz.jalmevel.cityguide.fragment

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer

import cz.jalmevel.cityguide.App
import cz.jalmevel.cityguide.ListItem
import cz.jalmevel.cityguide.ListItemResolver
import cz.jalmevel.cityguide.MainActivity
import cz.jalmevel.cityguide.preparator.Section
import cz.jalmevel.cityguide.widget.W
import cz.jalmevel.et_kutils.getDp
import cz.jalmevel.et_kutils.observeOnce
import cz.jalmevel.et_kutils.widgetBase.BaseWidgetProvider2
import cz.jalmevel.et_kutils.widgetBase.MyDynamicWidgetRecyclerAdapter
import cz.jalmevel.et_kutils.widgetBase.MyMapperContext
import cz.jalmevel.et_kutils.widgetBase.widgets.SpaceWidget
import cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel

import de.komoot.rother_touren.utils.zip

class PinpointFragment : BaseDynamicWidgetFragmentV2() {
    /**
     * The adapter takes the host activity, so createAdapter needs the fragment to be attached when
     * it runs.
     */
    override val w = object : BaseWidgetProvider2() {
        override fun createAdapter() = MyDynamicWidgetRecyclerAdapter(
            activity!!,
            MyMapperContext()
        )

        override fun loadData() {
            // The base loading runs first, and only then is the list built.
            super.loadData()
            showData()
        }
    }

    override fun prepareNavigation(activity: FragmentActivity) {
        // The title and bottom navigation are set only when the host is MainActivity; the safe
        // casts skip both for any other activity.
        super.prepareNavigation(activity)
        (activity as? MainActivity)?.supportActionBar?.title =
            "Nástěnka"
        (activity as? MainActivity)?.handleBottomNavigation(true)
    }

    override fun showData() {
        zip(viewModel.pinpointMsg, viewModel.pinpointEvents)
            .observe(this, Observer {
                // Each source may still be empty, so the list is rendered only once both have a
                // value; until then the previous content stays.
                if (it.first != null && it.second != null) {
                    val widgets = MyDynamicWidgetListModel()
                    widgets.add(SpaceWidget().also { it.heightPx = getDp(8) })

                    widgets.add(
                        W.listHeaderWidget(
                            "Poslední aktuality",
                            true,
                            "Zobrazit vše"
                        ) {
                            // The section row is looked up by URL, and navigation happens only
                            // once it loads; the observer goes with that first value, so a later
                            // change of the table navigates nowhere.
                            App.database.sectionDao().loadByUrl("cityguide://news").observeOnce(
                                Observer {
                                    navigator.navigateToList(it)
                                })
                        }
                    )
                    // Each news item gets a placeholder Section with id -1 that carries only the
                    // news URL, while event items get no section at all.
                    widgets.addAll(
                        ListItemResolver.resolve(
                            it.first!!.map { ListItem(it, Section(-1).also { it.url = "cityguide://news" }) },
                            navigator
                        )
                    )
                    widgets.add(
                        W.listHeaderWidget(
                            "Blíží se akce",
                            false,
                            "Zobrazit vše"
                        ) {
                            App.database.sectionDao().loadByUrl("cityguide://events").observeOnce(
                                Observer {
                                    navigator.navigateToList(it)
                                })
                        }
                    )
                    widgets.addAll(ListItemResolver.resolve(it.second!!.map { ListItem(it, null)}, navigator))
                    // Each emission replaces the whole list; if the adapter is still null, that
                    // emission is dropped.
                    w.adapter?.updateData(widgets)
                }
            })

    }
}
