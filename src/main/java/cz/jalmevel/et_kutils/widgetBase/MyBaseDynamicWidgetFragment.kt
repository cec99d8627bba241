package cz.jalmevel.et_kutils.widgetBase

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import cz.jalmevel.et_kutils.R
import cz.jalmevel.et_kutils.view.IndexFastScrollRecyclerView

/**
 * A Fragment showing one widget list. Subclasses build the view, supply the adapter and may
 * change the list in initAdditional.
 */
abstract class MyBaseDynamicWidgetFragment : Fragment() {

    lateinit var rootView: View
    var recyclerView: IndexFastScrollRecyclerView? = null
    var layoutManager: RecyclerView.LayoutManager? = null
    open var showAlphabetScroller = false

    open val fragmentLayoutId: Int
        get() = R.layout.my_dynamic_base_fragment

    open val fragmentMainListId: Int
        get() = R.id.fragmentDynamicBaseRecyclerView

    abstract fun createAdapter(): MyDynamicWidgetRecyclerAdapter

    open fun initAdditional() {}
}
