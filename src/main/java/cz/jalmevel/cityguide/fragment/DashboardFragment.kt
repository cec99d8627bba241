/*
 * Builds the dashboard as a two-column grid: a full-width header, a full-width slider of upcoming
 * events, then one tile per section. The adapter provider `w` calls `showData` after each base
 * load. `showData` combines three view-model streams and rebuilds the whole widget list on every
 * emission, deriving row heights from the display size. Header, slider items and tiles each
 * navigate by replacing `R.id.container` with settings, detail or list fragments on the back
 * stack.
 */
package cz.jalmevel.cityguide.fragment

import android.graphics.Color
import android.os.Build
import android.os.Build.VERSION_CODES
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager

import cz.jalmevel.cityguide.App
import cz.jalmevel.cityguide.MainActivity
import cz.jalmevel.cityguide.R
import cz.jalmevel.cityguide.constant.AttributeType
import cz.jalmevel.cityguide.model.ItemWithDatePojo
import cz.jalmevel.cityguide.model.SectionWithControls
import cz.jalmevel.cityguide.utils.DatesComparatorDashboard
import cz.jalmevel.cityguide.utils.getDateSubtitleString
import cz.jalmevel.cityguide.utils.icon
import cz.jalmevel.cityguide.viewModel.CityguideViewModel
import cz.jalmevel.cityguide.viewModel.ignoreHiddenAndPassed
import cz.jalmevel.cityguide.widget.SlideWidget
import cz.jalmevel.cityguide.widget.W
import cz.jalmevel.et_kutils.getDispleyHeightPx
import cz.jalmevel.et_kutils.getDispleyWidthPx
import cz.jalmevel.et_kutils.widgetBase.BaseWidgetProvider2
import cz.jalmevel.et_kutils.widgetBase.MyDynamicWidgetRecyclerAdapter
import cz.jalmevel.et_kutils.widgetBase.MyMapperContext
import cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel

import de.komoot.rother_touren.utils.zip

import kotlin.math.roundToInt

import timber.log.Timber

class DashboardFragment : BaseDynamicWidgetFragmentV2() {


    /**
     * Creates the adapter with `activity!!`, so `createAdapter` must only run while the fragment
     * is attached.
     */
    override val w: BaseWidgetProvider2 = object : BaseWidgetProvider2() {
        override fun createAdapter(): MyDynamicWidgetRecyclerAdapter {
            return MyDynamicWidgetRecyclerAdapter(
                activity!!,
                MyMapperContext()
            )
        }

        // The base load runs first; the widget data itself comes only from `showData`.
        override fun loadData() {
            super.loadData()
            showData()
        }

        override fun initAdditional() {
            recyclerView?.overScrollMode = View.OVER_SCROLL_NEVER
                // User scrolling is enabled only from Lollipop on. Below that, `showData` instead
                // jumps the list to its last item after each update.
                val gridLayoutManager = object : GridLayoutManager(context, 2){
                    override fun canScrollVertically(): Boolean {
                        return Build.VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP
                    }
                }
                // the header and the slider span the full width, sections fill two columns
                gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // Positions 0 and 1 take both spans. From position 2 on, items pair up,
                        // e.g. positions 2 and 3 share a row.
                        if(position<=1) return 2
                        return 1
                    }
                }
                layoutManager = gridLayoutManager
        }
    }

    override fun prepareNavigation(activity: FragmentActivity) {
        (activity as? MainActivity)?.hideToolbar()

        // `statusBarColor` can only be set from Lollipop on, so older devices keep their default
        // status bar.
        if(Build.VERSION.SDK_INT>=VERSION_CODES.LOLLIPOP){
            activity.window.statusBarColor = ContextCompat.getColor(activity, R.color.transparent)
        }
    }


    override fun showData() {
        val viewModel = ViewModelProviders.of(this).get(CityguideViewModel::class.java)
        // Only logs how many items are pending deletion; the result does not feed the dashboard.
        App.database.itemDao().loadAllToBeDeleted().observe(this, Observer<List<ItemWithDatePojo>> {
            Timber.i(it.size.toString())
        })
        // Nothing is built until both sections and events are non-null, while a missing message
        // count is treated as 0.
        viewModel.dashboardSections.zip(viewModel.dashboardEvents, viewModel.newMsgCount).observe(this, Observer { tupple ->
            tupple.first?.let { sections ->
                tupple.second?.let { events ->
                    events.ignoreHiddenAndPassed().let {
                        // Hidden and passed events are dropped before sorting, so the slider shows
                        // only what remains, ordered by `DatesComparatorDashboard`.
                        it.sortedWith(DatesComparatorDashboard).let { dates ->
                            val bubble = tupple.third ?: 0
                            val data = MyDynamicWidgetListModel()
                            // screen height left above the square section tiles, split into thirds
                            val rowHeight =
                                    (getDispleyHeightPx(activity!!) - ((sections.size / 2) * getDispleyWidthPx(activity!!) / 2)) / 3f
                            // Worked example: a 1920 px tall, 1080 px wide display with 6 sections
                            // gives 3 rows of 540 px, i.e. 1620 px. Then (1920 − 1620) / 3 = 100,
                            // so the header gets 200 px and the slider 100 px. `sections.size / 2`
                            // is integer division, so 7 sections count as 3 rows.
                            val h = (rowHeight * 2).roundToInt()
                            data.add(W.dasboardTopWidget(R.drawable.ic_header_dashboard, View.OnClickListener {
                                navigSettings()
                            }).apply {
                                setHeightPx(h)
                            })


                            data.add(W.slideWidget(ArrayList(dates.map { event ->
                                // The event's section colour; without one the detail keeps this
                                // screen's colour.
                                val hexColor = sections.find {
                                    it.section?.guid == event.item?.itemSection
                                }?.section?.color?.takeIf { it.isNotEmpty() }
                                // Each event needs an attribute of type `SLIDER_IMAGE`, since
                                // `first` throws when none matches. Its URL becomes the image and
                                // its path value the subtitle.
                                SlideWidget.SliderItem(
                                    date = event.getDateSubtitleString(),
                                    title = event.item?.title ?: "Akce",
                                    imageUrl = event.attributes.first {
                                        it.type == AttributeType.SLIDER_IMAGE.value
                                    }.url,
                                    subtitle = event.attributes.first {
                                        it.type == AttributeType.SLIDER_IMAGE.value
                                    }.path?.value,
                                    onClick = View.OnClickListener {
                                        // Opens the event detail with the event's guid, or 0 when
                                        // the item is missing, together with the chosen colour.
                                        activity?.supportFragmentManager?.beginTransaction()
                                            ?.addToBackStack("DetailFragment")?.replace(
                                                R.id.container,
                                                DetailFragment.newInstance(
                                                    event.item?.guid ?: 0L,
                                                    hexColor?.let { Color.parseColor("#$it") } ?: sectionColor
                                                ), "DetailFragment"
                                            )?.commitAllowingStateLoss()
                                    }
                                )
                            })).apply {
                                heightPx = rowHeight.roundToInt()
                            })
                            sections.forEach { controls ->
                                // only the conversations section shows the new message count
                                var count: Int? = null
                                // `?: false` treats a missing section or icon as no match. `count`
                                // then stays null, as it also does when `bubble` is 0.
                                if (controls.section?.iconId?.equals(102)
                                        ?: false && bubble != 0
                                ) {
                                    count = bubble
                                }

                                data.add(W.dashboardWidget(data.icon(controls.section)).apply {
                                    // The section colour is applied only when non-empty, prefixed
                                    // with `#` to form a hex string.
                                    if (controls.section?.color.isNullOrEmpty().not()) {
                                        setBackgroundColorHex("#${controls.section?.color}")
                                    }
                                    setOnClickListener(View.OnClickListener {
                                        navig(controls)
                                    })
                                    setBubbleCount(count)
                                })
                            }
                            (activity as? MainActivity)?.transfromFromSplash()
                            // Replaces the adapter's data with the freshly built list, so each
                            // emission redraws every widget.
                            w.adapter?.updateData(data)

                            if (Build.VERSION.SDK_INT<VERSION_CODES.LOLLIPOP)
                                // When the adapter is null, `(null ?: 1) - 1` gives position 0.
                                w.recyclerView?.scrollToPosition((w.adapter?.itemCount ?: 1)-1)
                        }
                    }
                }
            }
        })
    }

    /**
     * Pushes a `ListFragment` for the tapped section under the back stack name `ListFragment`.
     * `commitAllowingStateLoss` lets the commit run even after state was saved, though the
     * transaction may then be lost on restore.
     */
    fun navig(section: SectionWithControls) {
        activity?.supportFragmentManager?.beginTransaction()?.addToBackStack("ListFragment")?.replace(
                R.id.container,
                ListFragment.newInstance(section),
                "ListFragment"
        )?.commitAllowingStateLoss()
    }
    /**
     * Called from the header's click listener; replaces the container with a new
     * `SettingsFragment` that Back returns from.
     */
    fun navigSettings() {
        activity?.supportFragmentManager?.beginTransaction()?.addToBackStack("SettingsFragment")?.replace(
            R.id.container,
            SettingsFragment(),
            "SettingsFragment"
        )?.commitAllowingStateLoss()
    }

    companion object {
        /**
         * Takes no arguments, so the fragment needs no bundle.
         */
        fun newInstance() = DashboardFragment()
    }
}
