/*
 * Supplies default behaviour for a fragment that shows a list of widgets in a RecyclerView,
 * keeping its views and flags in properties the implementing class must back with storage.
 * onCreateView inflates one of two layouts, looks up and caches the views, and builds the adapter
 * once. It can also wire swipe and drag, an alphabet scroller, and pull to refresh, whose refresh
 * calls reload. onActivityCreated then sets observer values, registers observers at most once, and
 * calls loadData. The hook methods have empty bodies, so an implementer overrides only the ones it
 * needs.
 */
package cz.jalmevel.et_kutils.widgetBase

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
import cz.jalmevel.et_kutils.R
import cz.jalmevel.et_kutils.view.IndexFastScrollRecyclerView

interface IBaseWidgetFragment {

    /**
     * Guards setObservers in onActivityCreated, so observers are registered only once while this
     * stays true.
     */
    var isObserverSet : Boolean

    /**
     * Read only while rootView is null, so withRefresh must be set before the first inflation;
     * changing it later does not change the cached view.
     */
    val fragmentLayoutId : Int
        get() {
            return if (withRefresh) {
                R.layout.refresh_dynamic_base_fragment
            } else {
                R.layout.my_dynamic_base_fragment
            }
        }

    val fragmentMainListId : Int
        get() = R.id.fragmentDynamicBaseRecyclerView

    var rootView : View?
    var containerCoordinatorLayout : CoordinatorLayout?

    var recyclerView : RecyclerView?
    var layoutManager : RecyclerView.LayoutManager?

    var progressBarFrameLayout : FrameLayout?

    var dataLoaded : Boolean
    /**
     * When true, onCreateView also hooks the layout's SwipeRefreshLayout to reload; if that view
     * is not found, nothing is hooked.
     */
    var withRefresh : Boolean

    /**
     * When non-null, onCreateView attaches a SwipeAndDragHelper of this type; null leaves the
     * items without swipe or drag.
     */
    var swipeAndDragHelperType : SwipeAndDragHelper.Type?
    var swipeAndDragHelperDelegate : SwipeAndDragHelper.SwipeAndDragHelperDelegate?

    var adapter : MyDynamicWidgetRecyclerAdapter?

    var showAlphabetScroller : Boolean

    fun createAdapter() : MyDynamicWidgetRecyclerAdapter

    fun initAdditional() {

    }

    // Splits the free height left below the list items among the weighted widgets.
    fun initWeightSystem() {
        // The listener is never removed, so it runs on every global layout of the list; with
        // recyclerView null nothing is registered.
        recyclerView?.let {
            it.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val layoutWidgets = (recyclerView?.adapter as? MyDynamicWidgetRecyclerAdapter)?.model
                    val rvHeight = recyclerView?.height

                    // Sums the heights of the children the list currently holds; a missing child
                    // counts as 0.
                    var usedHeight = 0
                    if (recyclerView?.childCount!! >= 0) {
                        var i = 0
                        while (i <= recyclerView?.childCount!!) {
                            usedHeight += recyclerView?.getChildAt(i)?.height?:0

                            i++
                        }
                    }
                    // Nothing is stretched once the items fill or overflow the list.
                    if (usedHeight >= rvHeight!!)
                        return

                    var usedWeight = 0
                    val freeHeight = rvHeight-usedHeight
                    var realHeight = 0
                    // Each model item with a non-null weight adds its weight and the height of the
                    // child at the same index, so its current height goes back into the pool.
                    // Example: list 1000 high, children 200, 100 and 300, weights 1 and 3 on the
                    // first and third: free 400, usedWeight 4, realHeight 500, newHeight 900.
                    layoutWidgets?.forEachIndexed { index, value ->
                        value.weight?.let {
                            usedWeight += it
                            realHeight += recyclerView?.getChildAt(index)?.height?:0
                        }
                    }

                    val newHeight = freeHeight+realHeight


                    // Each weighted child gets its weight's share of newHeight: in the example
                    // 0.25*900=225 and 0.75*900=675, which with the unweighted 100 fills the 1000.
                    layoutWidgets?.forEachIndexed { index, value ->
                        value.weight?.let {
                            val factor = it.toFloat()/usedWeight
                            recyclerView?.getChildAt(index)?.apply {
                                // Only a changed height is set: the rounding down can leave the
                                // list a few pixels short, and setting the same height again would
                                // ask for another layout, and so for this listener again, forever.
                                if (layoutParams.height != (factor*newHeight).toInt()) {
                                    layoutParams.height = (factor*newHeight).toInt()
                                    minimumHeight = layoutParams.height
                                }
                            }
                        }
                    }
                }

            })
        }
    }


    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Each lookup runs only while its field is null, so a rootView kept across view recreation
        // is reused with the same children.
        if (rootView == null) {
            rootView = inflater.inflate(fragmentLayoutId, container, false)!!
        }

        if (containerCoordinatorLayout == null) {
            containerCoordinatorLayout = rootView?.findViewById(R.id.containerCoordinatorLayout)
        }

        if (recyclerView == null) {
            recyclerView = rootView?.findViewById(fragmentMainListId)
        }

        if (progressBarFrameLayout == null) {
            progressBarFrameLayout = rootView?.findViewById(R.id.fl_loading)
        }

        // The adapter is built once; initWeightSystem and initAdditional run only with that
        // creation, after the adapter is set on the list.
        if (adapter == null) {
            adapter = createAdapter()
            recyclerView?.adapter = adapter
            initWeightSystem()
            initAdditional()
        }

        // A layoutManager set before this call is kept, and it is set on the list on every call.
        if (layoutManager == null) {
            layoutManager = LinearLayoutManager(rootView?.context)
        }
        recyclerView?.layoutManager = layoutManager

        // A new helper is attached on every call, and setTouchHelper detaches the one before.
        if (swipeAndDragHelperType != null) {
            // adapter is non-null here, because the block above creates it when missing.
            val callback = SwipeAndDragHelper(adapter!!, swipeAndDragHelperType!!)
            adapter!!.setSwipeAndDragHelperDelegate(swipeAndDragHelperDelegate)

            val touchHelper = ItemTouchHelper(callback)
            adapter?.setTouchHelper(touchHelper)
            touchHelper.attachToRecyclerView(recyclerView)
        }

        // The scroller is set only when the list is an IndexFastScrollRecyclerView; any other list
        // type is skipped.
        recyclerView.let {
            if (showAlphabetScroller) {
                (it as? IndexFastScrollRecyclerView)?.setAplphabetScroller()
            }
        }

        if (withRefresh) {
            rootView?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {

                override fun onRefresh() {
                    reload()
                }

            })
        }

        return rootView
    }

    /**
     * Looks up fl_loading under the coordinator instead of using progressBarFrameLayout, so both
     * methods do nothing when the coordinator is null or lacks that view.
     */
    fun hideLoading() {
        containerCoordinatorLayout?.findViewById<View>(R.id.fl_loading)?.visibility = View.GONE
    }

    fun showLoading() {
        containerCoordinatorLayout?.findViewById<View>(R.id.fl_loading)?.visibility = View.VISIBLE
    }

    /**
     * setValueForObservers and loadData run on each call, setObservers only on the first.
     */
    fun onActivityCreated(savedInstanceState: Bundle?) {
        setValueForObservers()
        if (!isObserverSet) {
            isObserverSet = true
            setObservers()
        }
        loadData()
    }

    fun reload() {

    }

    fun setValueForObservers() {

    }

    fun setObservers() {

    }

    fun loadData() {

    }

    fun onItemClick(adapterView: AdapterView<*>, view: View, position: Int, id: Long) {

    }

    fun onDestroyView() {

    }
}
