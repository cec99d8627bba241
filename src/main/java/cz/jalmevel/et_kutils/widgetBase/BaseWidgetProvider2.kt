/*
 * Builds and drives a RecyclerView list screen without being a Fragment, through Fragment-like
 * hooks: onCreateView, then onActivityCreated, plus showLoading, hideLoading and onDestroyView.
 * onCreateView inflates the layout once and fills each cached view field only while it is null, so
 * repeated calls reuse the same views, adapter and layout manager. Subclasses supply the adapter
 * through createAdapter and may set a layout manager in initAdditional. initWeightSystem adds a
 * layout listener that stretches weighted rows to fill leftover height. The withRefresh,
 * showAlphabetScroller and swipe fields, set before onCreateView, decide what else is wired up.
 */
package cz.jalmevel.et_kutils.widgetBase

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.AdapterView
import android.widget.FrameLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import cz.jalmevel.et_kutils.DisplayUtils
import cz.jalmevel.et_kutils.R
import cz.jalmevel.et_kutils.view.IndexFastScrollRecyclerView

abstract class BaseWidgetProvider2 {

    var rootView: View? = null
    var containerCoordinatorLayout: CoordinatorLayout? = null
    var layoutManager: RecyclerView.LayoutManager? = null
    var recyclerView: IndexFastScrollRecyclerView? = null
    var progressBarFrameLayout: FrameLayout? = null
    var adapter: MyDynamicWidgetRecyclerAdapter? = null
    var swipeAndDragHelperType: SwipeAndDragHelper.Type? = null
    var swipeAndDragHelperDelegate: SwipeAndDragHelper.SwipeAndDragHelperDelegate? = null
    open var showAlphabetScroller = false
    var withRefresh = false
    var isObserverSet = false
    var dataLoaded = false

    fun getFragmentMainListId(): Int {
        return R.id.fragmentDynamicBaseRecyclerView
    }

    /**
     * This is read only while rootView is null, so withRefresh must be set before the first
     * onCreateView to change the layout.
     */
    fun getFragmentLayoutId(): Int {
        return if (withRefresh) {
            R.layout.refresh_dynamic_base_fragment
        } else {
            R.layout.my_dynamic_base_fragment
        }
    }

    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView == null) {
            // The view is inflated without being attached to container; the caller gets it back as
            // the return value.
            rootView = inflater.inflate(getFragmentLayoutId(), container, false)!!
        }

        if (containerCoordinatorLayout == null) {
            containerCoordinatorLayout = rootView?.findViewById(R.id.containerCoordinatorLayout)
        }

        if (recyclerView == null) {
            recyclerView = rootView?.findViewById(getFragmentMainListId())
        }

        if (progressBarFrameLayout == null) {
            progressBarFrameLayout = rootView?.findViewById(R.id.fl_loading)
        }

        if (adapter == null) {
            // The adapter is put on the list as soon as it is made, before any layout manager
            // exists.
            adapter = createAdapter()
            recyclerView?.adapter = adapter
        }

        if (layoutManager == null) {
            // Both hooks run before the default is chosen, so a layoutManager set in
            // initAdditional wins over the LinearLayoutManager below. The weight listener is added
            // only on this first pass.
            initWeightSystem()
            initAdditional()
            if (layoutManager == null) {
                layoutManager = LinearLayoutManager(rootView?.context)
            }
            recyclerView?.layoutManager = layoutManager
        }

        if (swipeAndDragHelperType != null) {
            // This block is not guarded by a null check, so it runs on every call while a type is
            // set; setTouchHelper detaches the helper of the call before.
            val callback = SwipeAndDragHelper(adapter!!, swipeAndDragHelperType!!)
            adapter!!.setSwipeAndDragHelperDelegate(swipeAndDragHelperDelegate)
            val touchHelper = ItemTouchHelper(callback)
            adapter?.setTouchHelper(touchHelper)
            touchHelper.attachToRecyclerView(recyclerView)
        }

        if (showAlphabetScroller) {
            // This runs on every call while the flag is set, not only the first.
            recyclerView?.setAplphabetScroller()
        }

        if (withRefresh) {
            val refreshLayout = rootView?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
            // A pull to refresh calls reload, whose body here is empty.
            refreshLayout?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    reload()
                }
            })
        }

        return rootView
    }

    fun onActivityCreated(savedInstanceState: Bundle?) {
        // setValueForObservers and loadData run on each call, while isObserverSet limits
        // setObservers to the first call on this object.
        setValueForObservers()
        if (!isObserverSet) {
            isObserverSet = true
            setObservers()
        }
        loadData()
    }

    fun setValueForObservers() {}

    fun setObservers() {}

    open fun loadData() {}

    /**
     * Called only on the first onCreateView. The weight listener later reads this same adapter
     * back from the list to get its model.
     */
    abstract fun createAdapter(): MyDynamicWidgetRecyclerAdapter

    // When the items do not fill the list, spreads the free height among weighted items by their weight
    fun initWeightSystem() {
        // Each global layout sums the heights of the shown children and stops if they already fill
        // the list. Otherwise the free height is the weighted rows' current heights plus the empty
        // space, shared out by weight. Example: a list of 1000 px with rows of 200, 100 (weight 1)
        // and 100 (weight 3) gives used 400, free 100+100+600 = 800 and weights 4. The rows get
        // 200 and 600, the total becomes 1000, and the next pass returns early.
        recyclerView?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val adp = recyclerView?.adapter as? MyDynamicWidgetRecyclerAdapter
                val model = adp?.model
                val totalHeight = recyclerView?.height
                val itemsCount = recyclerView?.childCount
                var usedHeight = 0
                for (i in 0..itemsCount!!) {
                    if (recyclerView != null) {
                        usedHeight += recyclerView!!.getChildAt(i)?.height ?: 0
                    }
                }

                if (usedHeight >= totalHeight!!) {
                    return
                }
                var weightUsedHeight = 0
                var weightsTotal = 0
                if (model != null) {
                    // Model positions are matched to child indexes, so a weighted item's height is
                    // read from the child at the same index.
                    for ((index, item) in model.withIndex()) {
                        if (item.weight != null) {
                            weightsTotal += item.weight!!

                            weightUsedHeight +=
                                if (recyclerView != null)
                                    recyclerView!!.getChildAt(index)?.height ?: 0
                                else
                                    0
                        }
                    }
                }

                val displayHeightPx =
                    (recyclerView!!.context as? Activity)
                        ?.let { DisplayUtils.getDisplayHeightPx(it) }
                val freeHeight = weightUsedHeight + (totalHeight - usedHeight)

                if (model != null) {
                    for ((index, item) in model.withIndex()) {
                        if (item.weight != null) {
                            val weight = item.weight!!
                            // Each item's share is its weight over the sum of weights; the float
                            // product is cut down to whole pixels.
                            val factor = weight.toFloat() / weightsTotal

                            val viewItem =
                                if (recyclerView != null)
                                    recyclerView!!.getChildAt(index)
                                else
                                    null

                            // Only a changed height is set: after the rounding down the list stays
                            // a few pixels short, and setting the same height again would ask for
                            // another layout, and so for this listener again, forever.
                            if (viewItem != null && viewItem.layoutParams.height != (factor * freeHeight).toInt()) {
                                viewItem.layoutParams.height = (factor * freeHeight).toInt()
                                viewItem.minimumHeight = (factor * freeHeight).toInt()
                            }
                        }
                    }
                }
            }
        })
    }

    open fun initAdditional() {}

    /**
     * Views are kept, not cleared, so a later onCreateView reuses the same rootView and its
     * wiring.
     */
    fun onDestroyView() {
    }

    fun showLoading() {
        // The loading overlay is looked up by id inside the coordinator on each call. Before
        // onCreateView, or when the layout has no such view, nothing happens.
        val containerCoordinatorLayout = containerCoordinatorLayout
        if (containerCoordinatorLayout != null) {
            val flLoading: View? = containerCoordinatorLayout.findViewById(R.id.fl_loading)
            if (flLoading != null) {
                flLoading.visibility = View.VISIBLE
            }
        }
    }

    fun hideLoading() {
        val containerCoordinatorLayout = containerCoordinatorLayout
        if (containerCoordinatorLayout != null) {
            val flLoading: View? = containerCoordinatorLayout.findViewById(R.id.fl_loading)
            if (flLoading != null) {
                // GONE, unlike INVISIBLE, also frees the space the overlay took.
                flLoading.visibility = View.GONE
            }
        }
    }

    fun reload() {}

    fun onItemClick(adapterView: AdapterView<*>, view: View, position: Int, id: Long) {}
}
