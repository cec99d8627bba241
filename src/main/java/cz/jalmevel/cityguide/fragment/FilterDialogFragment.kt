/*
 * Shows a dialog listing filter options as checkable group headers with rows beneath them, and
 * writes each change back to the filter preferences held in a view model shared with the parent
 * fragment. The arguments set by newInstance are read back in onCreate. onCreateDialog then
 * inflates the layout, wires the recycler view, calls loadData (which reaches showData) and pins
 * the window to the top right. showData observes the option list, groups headers with their rows,
 * builds header, row and divider widgets, and passes the result to the adapter. A rightward fling
 * detected on the list dismisses the dialog.
 */
package cz.jalmevel.cityguide.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.widget.CompoundButton
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GestureDetectorCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cz.jalmevel.cityguide.R
import cz.jalmevel.cityguide.preparator.Option
import cz.jalmevel.cityguide.viewModel.CityguideViewModel
import cz.jalmevel.cityguide.widget.FilterHeaderWidget
import cz.jalmevel.cityguide.widget.FilterRowWidget
import cz.jalmevel.cityguide.widget.W
import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.getETColor
import cz.jalmevel.et_kutils.widgetBase.MyBaseDynamicWidgetDialogFragment
import cz.jalmevel.et_kutils.widgetBase.MyDynamicWidgetRecyclerAdapter
import cz.jalmevel.et_kutils.widgetBase.MyMapperContext
import cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel

class FilterDialogFragment : MyBaseDynamicWidgetDialogFragment() {
    /**
     * Uses activity!!, so it must only run while the fragment is attached; onCreateDialog calls it
     * only when no adapter exists yet.
     */
    override fun createAdapter() =  MyDynamicWidgetRecyclerAdapter(
            activity!!,
            MyMapperContext()
    )

    /**
     * onCreateDialog calls this before the adapter is set on the recycler view; rows only appear
     * once the observer in showData delivers options and calls updateData.
     */
    override fun loadData() {
        super.loadData()
        showData()
    }

    companion object {
        /**
         * Compared in onFling against the travel of the pointer in pixels and the fling velocity
         * in pixels per second.
         */
        private var SWIPE_MIN_DISTANCE = 120
        private var SWIPE_THRESHOLD_VELOCITY = 200



        /**
         * The keys "screenColor" and "sectionGuid" must match the ones onCreate reads; keeping the
         * values in arguments lets them be read again when the fragment is recreated.
         */
        fun newInstance(screenColor: Int, sectionGuid: Long): FilterDialogFragment {
            val f = FilterDialogFragment()
            val args = Bundle()
            args.putInt("screenColor", screenColor)
            args.putLong("sectionGuid", sectionGuid)
            f.arguments = args
            return f
        }

    }

    /**
     * Stays null until onCreate reads the arguments; showData dereferences it with !! for every
     * row, so rows built without it throw.
     */
    var sectionGuid:Long? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            arguments?.let { sectionColor = it.getInt("screenColor") }
            arguments?.let { sectionGuid = it.getLong("sectionGuid") }
        } catch (e: Exception) {
        }
    }

    /**
     * Receives every event the recycler view's touch listener sees and reports flings to
     * RecyclerViewOnGestureListener.
     */
    val detector: GestureDetectorCompat

    init {
        detector = GestureDetectorCompat(activity, RecyclerViewOnGestureListener())
    }

    /**
     * The field initializer runs at construction, before onCreate, which overwrites this with the
     * screenColor argument; header and row widgets are given this color.
     */
    var sectionColor = appContext.getETColor(R.color.primaryEtColor)

    inner class RecyclerViewOnGestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
            if (e1 != null && e2 != null) {
                // Horizontal branches are tested first, so a diagonal fling that passes both axes
                // counts as horizontal. For example, e1.x = 100, e2.x = 300 and velocityX = 800
                // gives travel 200 > 120 and speed 800 > 200, so the right branch dismisses the
                // dialog; the other directions do nothing.
                if (e1.x - e2.x > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    //fling left
                } else if (e2.x - e1.x > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    //fling right
                    dialog?.dismiss()
                } else if (e1.y - e2.y > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
                    //fling up
                } else if (e2.y - e1.y > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
                    //fling down
                }
            }

            // Returns the base result rather than true, so the fling is not reported as consumed.
            return super.onFling(e1, e2, velocityX, velocityY)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        initAdditional()
        if(recyclerView?.parent==null){
            recyclerView = RecyclerView(context!!)
        }else {
            recyclerView = null
            recyclerView = RecyclerView(context!!)
        }
        val dialogView = activity!!.layoutInflater.inflate(R.layout.dialog_filter, null)
        // This replaces whatever recycler view was set above; the dialog_filter layout must
        // contain a view with id recyclerView.
        recyclerView = dialogView.findViewById(R.id.recyclerView)
        layoutManager = LinearLayoutManager(activity)
        // The layout manager and adapter are attached only if missing, so an adapter the fragment
        // already holds is reused rather than recreated.
        if (recyclerView?.layoutManager == null) {
            recyclerView?.layoutManager = layoutManager
        }
        if (adapter == null) {
            adapter = createAdapter()
        }
        loadData()
        if (recyclerView?.adapter == null) {
            recyclerView?.adapter = adapter
        }


        val dialog = AlertDialog.Builder(activity!!, R.style.FilterDialogTheme)
                .setView(dialogView)
                .create()


        // Every event passes through onInterceptTouchEvent and is fed to the detector; returning
        // false never claims the gesture, so taps and scrolling still reach the rows and
        // onTouchEvent is not called.
        recyclerView?.addOnItemTouchListener(object :RecyclerView.OnItemTouchListener{
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                detector.onTouchEvent(e)
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
            }
        })


        val window = dialog.window
        with(window?.attributes) {
            // The two gravity constants share no bits, so adding them gives the same value as
            // combining them with or.
            this?.gravity = Gravity.TOP + Gravity.RIGHT
            this?.horizontalMargin = 0F
            this?.verticalMargin = 0F
            this?.windowAnimations = R.style.FilterDialogAnimation
        }
        return dialog
    }

    private fun showData() {
        // The view model is scoped to the parent fragment so both share the same filter state;
        // with no parent nothing is observed and the list stays empty.
        val parent = parentFragment ?: return
        val vm = ViewModelProviders.of(parent).get(CityguideViewModel::class.java)
        // Observed with this fragment as lifecycle owner, so updates stop when the fragment is
        // destroyed.
        vm.filterOptions.observe(this, object :Observer<List<Option>>{


            override fun onChanged(options: List<Option>?) {


                // type 2 options are group headers, the following type 3 options are their rows
                var groupings = mutableMapOf<Option, MutableList<Option>>()
                var key: Option? = null
                // Sorting by sortIndex puts each header before its rows. A type 3 row that comes
                // before any header has no group and is dropped.
                val list = options!!.sortedBy { it.sortIndex }
                for (item in list) {
                    if (item.type == 2) {
                        // A header equal to the current key keeps collecting into the same list
                        // instead of resetting it; a different header starts a new group.
                        if (key != item) {
                            key = item
                            groupings[key] = mutableListOf()
                        }
                    } else if (item.type == 3) {
                        groupings[key]?.add(item)
                    }
                }



                val model = MyDynamicWidgetListModel()
                // One snapshot is taken per emission. Each listener below posts a clone derived
                // from this snapshot, and the next emission rebuilds all widgets from the new
                // value.
                var filterPrefs = vm.filterPrefs.value
                groupings.forEach { (group, list) ->
                    val groupChecked = filterPrefs?.isChecked(group) ?: false
                    val rowWidgets = mutableListOf<FilterRowWidget>()
                    // Headers with a null value ignore toggles. Checking group G with rows a, b
                    // flips both rows on and posts G added with a and b removed, so the group
                    // value alone stands for the whole group; unchecking posts G removed.
                    val headerWidget: FilterHeaderWidget = W.getFiterHeaderWidget(group.name ?: "?", sectionColor, groupChecked,
                            CompoundButton.OnCheckedChangeListener { _, isChecked ->
                                group.value?.let {
                                    // rowWidgets is filled after the header is created, but the
                                    // listener only runs on a later toggle, when the list already
                                    // holds every row of the group.
                                    for (rowWidget in rowWidgets) {
                                        rowWidget.switchFromParent(isChecked)
                                    }
                                    if (isChecked) {
                                        vm.filterPrefs.postValue(
                                                filterPrefs?.addRemoveAndClone(
                                                        toAdd = it,
                                                        toRemove = list.mapNotNull { it.value }
                                                )
                                        )
                                    } else {
                                        vm.filterPrefs.postValue(
                                                filterPrefs?.removeAndCLone(it)
                                        )
                                    }
                                }
                            })
                    rowWidgets.addAll(
                            list.map { option ->
                                val rowChecked = groupChecked || (filterPrefs?.isChecked(option) ?: false)
                                // A row is shown as new only when its value is in newOptionsPredicates;
                                // null prefs give a row that is not.
                                val rowShowingNew = option.value != null && filterPrefs?.newOptionsPredicates?.contains(option.value) == true
                                W.getFiterRowWidget(
                                        sectionGuid!!,
                                        option,
                                        title = option.name ?: "?",
                                        showingNew = rowShowingNew,
                                        backColor = sectionColor,
                                        checked = rowChecked,
                                        checkListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
                                            option.value?.let {
                                                if (isChecked) {
                                                    vm.filterPrefs.postValue(filterPrefs?.addAndClone(it))
                                                } else {
                                                    // Unchecking one row under a checked header also
                                                    // unchecks the header. For group G with rows a, b,
                                                    // c, unchecking b posts toRemove1 = b,
                                                    // toRemove2 = G, toAdd = [a, c].
                                                    if (headerWidget.checked) {
                                                        headerWidget.chengeCheckWithoutChange()
                                                        vm.filterPrefs.postValue(
                                                                filterPrefs?.removeAddAndClone(
                                                                        toRemove1 = it,
                                                                        toRemove2 = group.value ?: "",
                                                                        toAdd = list.filter { it != option }.mapNotNull { it.value }
                                                                )
                                                        )
                                                    } else vm.filterPrefs.postValue(
                                                            filterPrefs?.removeAndCLone(it)
                                                    )
                                                }
                                            }
                                        }
                                )
                            }
                    )


                    // Model order is the header, then its rows with a divider between consecutive
                    // rows and none after the last: for rows a, b, c it is header, a, divider, b,
                    // divider, c.
                    model.add(headerWidget)
                    for (rowWidget in rowWidgets) {
                        model.add(rowWidget)
                        if (rowWidgets.last() != rowWidget) model.add(W.getFiterDividerWidget())
                    }
                }


                // Replaces the adapter's whole list on each emission; with a null adapter nothing
                // is shown.
                adapter?.updateData(model)

            }
        })
    }

    /**
     * Empty hook called at the start of onCreateDialog.
     */
    override fun initAdditional() {

    }
}
