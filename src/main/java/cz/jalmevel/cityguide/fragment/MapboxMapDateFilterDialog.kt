/*
 * Shows a dialog that lists map style and date filter options as radio-button rows and closes on a
 * rightward fling. newInstance packs a color and a section guid into the arguments, which onCreate
 * reads back. onCreateDialog inflates the layout, wires the RecyclerView and adapter, then calls
 * loadData, which reaches showData. showData subscribes to two option LiveData streams on the
 * parent fragment's CityguideViewModel. Each emission rebuilds that stream's rows and pushes the
 * combined list to the adapter, while a gesture detector watches touches on the list.
 */
package cz.jalmevel.cityguide.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GestureDetectorCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cz.jalmevel.cityguide.R
import cz.jalmevel.cityguide.preparator.Option
import cz.jalmevel.cityguide.viewModel.CityguideViewModel
import cz.jalmevel.cityguide.widget.MapboxRadioButtonFilterWidget
import cz.jalmevel.cityguide.widget.W
import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.getDp
import cz.jalmevel.et_kutils.getETColor
import cz.jalmevel.et_kutils.widgetBase.MyBaseDynamicWidgetDialogFragment
import cz.jalmevel.et_kutils.widgetBase.MyDynamicWidgetRecyclerAdapter
import cz.jalmevel.et_kutils.widgetBase.MyMapperContext
import cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel

class MapboxMapDateFilterDialog: MyBaseDynamicWidgetDialogFragment() {

    /**
     * Starts as the primary color and is replaced in onCreate by the "screenColor" argument.
     */
    var sectionColor: Int = appContext.getETColor(R.color.primaryEtColor)
    /**
     * The row builders in showData dereference this with !!, so it must be set before either
     * option stream emits.
     */
    var sectionGuid: Long? = null


    companion object {
        private var SWIPE_MIN_DISTANCE = 120
        private var SWIPE_THRESHOLD_VELOCITY = 200
        /**
         * The keys put here must match the keys read back in onCreate.
         */
        fun newInstance(screenColor: Int, sectionGuid: Long): MapboxMapDateFilterDialog {
            val dialog = MapboxMapDateFilterDialog()

            // Supply screen color and section guid as arguments.
            val args = Bundle()
            args.putInt("screenColor", screenColor)
            args.putLong("sectionGuid", sectionGuid)
            dialog.arguments = args

            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // If arguments is null, both defaults stay. Bundle.getLong returns 0 for a missing
            // key, so a bundle without "sectionGuid" yields 0 rather than null.
            arguments?.let { sectionColor = it.getInt("screenColor") }
            arguments?.let { sectionGuid = it.getLong("sectionGuid") }
        } catch (e: Exception) {}
    }

    override fun loadData() {
        // The base load runs first; showData then registers the two observers that fill the rows.
        super.loadData()
        showData()
    }

    // Each observer below keeps its own rows, and the list shows the style rows and then the date
    // rows, so that a section with both controls offers both.
    private val dateRows = MyDynamicWidgetListModel()
    private val styleRows = MyDynamicWidgetListModel()
    /**
     * Builds a fresh model each time, style rows first, so either observer's update still shows
     * both lists. With 2 style options and 3 date options, the result is 2+1 divider, then 3+2
     * dividers, for 8 items.
     */
    private fun showRows() = adapter?.updateData(MyDynamicWidgetListModel().apply { addModel(styleRows); addModel(dateRows) })

    internal fun showData() {
        // Without a parent fragment there is no shared ViewModel, so no observer is registered and
        // the list stays empty.
        if (parentFragment == null) return
        // The ViewModel is scoped to the parent fragment, so option lists and filter prefs are
        // shared with it.
        val viewModel = ViewModelProviders.of(parentFragment!!).get(CityguideViewModel::class.java)

        viewModel.dateFilterOptions.observe(this, Observer { options ->
            val data: MyDynamicWidgetListModel = dateRows.also { it.items.clear() }
            val filteredOptions = ArrayList<Option>()
            // Options are sorted first, then only those with type 10 are kept, in sorted order.
            options.sortedWith(DateOptionComparator()).forEach {
                if (it.type == 10) {
                    filteredOptions.add(it)
                }
            }

            // Prefs are read once per emission. If they are null, every row is unchecked and none
            // is marked server-selected.
            val filterPrefs = viewModel.dateFilterPrefs.value
            val widgets = ArrayList<MapboxRadioButtonFilterWidget>()

            filteredOptions.forEach {
                val isChecked = filterPrefs?.isChecked(it) ?: false
                val isServerSelected = filterPrefs?.newOptionsPredicates?.contains(it.value) == true
                // Every listener receives the same widgets list, which holds all rows once this
                // loop ends, so a listener can reach its sibling rows.
                val widget = W.getMapBoxMapRadioFilterRowWidget(sectionGuid!!, it, it.name?: "?", isServerSelected, sectionColor, isChecked, DateOptionCheckedChangeListener(it, filterPrefs, widgets, this, filteredOptions))
                widgets.add(widget)
            }
            widgets.forEach { widget ->
                data.add(widget)
                // Adds a divider between rows but not after the last one, so 3 widgets give 5
                // items.
                if (widgets.last() != widget) {
                    data.add(W.getFiterDividerWidget())
                }
            }
            showRows()
        })

        viewModel.styleFilterOptions.observe(this, Observer { options ->
            val data: MyDynamicWidgetListModel = styleRows.also { it.items.clear() }
            val filteredOptions = ArrayList<Option>()
            options.sortedWith(StyleOptionComparator()).forEach {
                if (it.type == 9) {
                    filteredOptions.add(it)
                }
            }

            val filterPrefs = viewModel.styleFilterPrefs.value
            val widgets = ArrayList<MapboxRadioButtonFilterWidget>()

            filteredOptions.forEach {
                val isChecked = filterPrefs?.isChecked(it) ?: false
                val isServerSelected = filterPrefs?.newOptionsPredicates?.contains(it.value) == true
                val widget = W.getMapBoxMapRadioFilterRowWidget(sectionGuid!!, it, it.name?: "?", isServerSelected, sectionColor, isChecked, StyleOptionCheckedChangeListener(it, filterPrefs, widgets, this, filteredOptions))
                widgets.add(widget)
            }
            widgets.forEach { widget ->
                data.add(widget)
                if (widgets.last() != widget) {
                    data.add(W.getFiterDividerWidget())
                }
            }
            showRows()
        })
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog  {
        // Use the Builder class for convenient dialog construction
        initAdditional()

        if(recyclerView?.parent == null){
            recyclerView = RecyclerView(context!!)
        }else{
            recyclerView = null
            recyclerView = RecyclerView(context!!)
        }

        var dialogView = activity!!.layoutInflater.inflate(R.layout.dialog_filter, null)
        // The list actually shown is the one inside the inflated dialog_filter layout.
        recyclerView = dialogView.findViewById<RecyclerView>(R.id.recyclerView)

        layoutManager = LinearLayoutManager(activity)
        // Sets the width to 320 dp converted to pixels. This only takes effect if the inflated
        // view already has layout params.
        recyclerView?.layoutParams?.width = getDp(320)

        if(recyclerView?.layoutManager == null) {
            recyclerView?.layoutManager = layoutManager
        }

        // The adapter is created once and kept, so the dialog reuses it if it is created again.
        if(adapter == null) {
            adapter = createAdapter()
        }
        // Runs after the adapter exists, so observer updates sent through adapter have a target.
        loadData()

        if(recyclerView?.adapter == null) {
            recyclerView?.adapter = adapter
        }

        val dialog = AlertDialog.Builder(activity!!, R.style.FilterDialogTheme)
                .setView(dialogView)
                .create()

        recyclerView?.addOnItemTouchListener(object: RecyclerView.OnItemTouchListener {
            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {

            }

            // Each touch is passed to the detector, and returning false lets the rows and
            // scrolling still receive it.
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                detector.onTouchEvent(e)
                return false
            }
        })

        val window = dialog.window
        // Pins the dialog to the top-right corner with no margins and uses the filter animation
        // style.
        window?.attributes?.gravity = Gravity.TOP or Gravity.RIGHT
        window?.attributes?.horizontalMargin = 0f
        window?.attributes?.verticalMargin = 0f
        window?.attributes?.windowAnimations = R.style.FilterDialogAnimation

        return dialog
    }

    override fun initAdditional() {

    }

    override fun createAdapter(): MyDynamicWidgetRecyclerAdapter {
        return MyDynamicWidgetRecyclerAdapter(activity!!, MyMapperContext())
    }

    /**
     * Receives events only through the item touch listener, so flings are detected over the list
     * alone.
     */
    val detector = GestureDetectorCompat(activity, RecyclerViewOnGestureListener());

    internal inner class RecyclerViewOnGestureListener: GestureDetector.SimpleOnGestureListener() {

        override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
            if (e1 != null && e2 != null) {

                // Only a left-to-right swipe closes the dialog
                if (e1.x - e2.x > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

                } else if (e2.x - e1.x > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    this@MapboxMapDateFilterDialog.dialog?.dismiss()

                } else if (e1.y - e2.y > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {

                } else
                if (e2.y - e1.y > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
                }
            }

            // The dismiss branch does not change the result; the base SimpleOnGestureListener
            // value is returned in every case.
            return super.onFling(e1, e2, velocityX, velocityY)
        }
    }

}
