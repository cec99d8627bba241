/*
 * A Fragment that holds the list, adapter and flag state that IBaseWidgetFragment declares, and
 * hands each lifecycle call and hook to that interface's default bodies. Android drives it as a
 * Fragment, but its behaviour comes from the interface. Where both supertypes declare a member,
 * Kotlin needs the super<...> qualifier to pick one. The order of the two calls in
 * onActivityCreated and onDestroyView is fixed here.
 */
package cz.jalmevel.et_kutils.widgetBase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.FrameLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

class BaseWidgetFragment : Fragment(), IBaseWidgetFragment {

    /**
     * Backing state the interface requires; every field starts as null or false.
     */
    override var rootView: View? = null
    override var containerCoordinatorLayout: CoordinatorLayout? = null
    override var progressBarFrameLayout: FrameLayout? = null
    override var layoutManager: RecyclerView.LayoutManager? = null
    override var recyclerView: RecyclerView? = null
    override var adapter: MyDynamicWidgetRecyclerAdapter? = null
    override var swipeAndDragHelperType: SwipeAndDragHelper.Type? = null
    override var swipeAndDragHelperDelegate: SwipeAndDragHelper.SwipeAndDragHelperDelegate? = null
    override var showAlphabetScroller = false
    override var withRefresh = false
    override var isObserverSet = false
    override var dataLoaded = false

    override fun createAdapter(): MyDynamicWidgetRecyclerAdapter {
        // A new mapper context is made on each call, and activity!! throws if the fragment has no
        // activity yet.
        val mapperContext = MyMapperContext()
        return MyDynamicWidgetRecyclerAdapter(activity!!, mapperContext)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Only the interface body runs here; Fragment's own onCreateView is not called.
        return super<IBaseWidgetFragment>.onCreateView(inflater, container, savedInstanceState)
    }

    override val fragmentLayoutId: Int
        get() = super.fragmentLayoutId

    override val fragmentMainListId: Int
        get() = super.fragmentMainListId

    override fun initWeightSystem() {
        super.initWeightSystem()
    }

    override fun initAdditional() {
        super.initAdditional()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Fragment's callback runs before the interface body.
        super<Fragment>.onActivityCreated(savedInstanceState)
        super<IBaseWidgetFragment>.onActivityCreated(savedInstanceState)
    }

    override fun setValueForObservers() {
        super.setValueForObservers()
    }

    override fun setObservers() {
        super.setObservers()
    }

    override fun loadData() {
        super.loadData()
    }

    override fun onDestroyView() {
        // Teardown runs in the opposite order: the interface body first, then Fragment's.
        super<IBaseWidgetFragment>.onDestroyView()
        super<Fragment>.onDestroyView()
    }

    override fun showLoading() {
        super.showLoading()
    }

    override fun hideLoading() {
        super.hideLoading()
    }

    override fun reload() {
        super.reload()
    }

    override fun onItemClick(
        adapterView: AdapterView<*>,
        view: View,
        position: Int,
        id: Long
    ) {
        super.onItemClick(adapterView, view, position, id)
    }
}
