package cz.jalmevel.et_kutils.widgetBase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cz.jalmevel.et_kutils.R
import cz.jalmevel.et_kutils.view.IndexFastScrollRecyclerView

/**
 * A Fragment showing one widget list. Subclasses supply the adapter and may set the layout
 * manager in initAdditional; the adapter is attached once the view exists.
 */
abstract class MyBaseDynamicWidgetFragment : Fragment() {

    lateinit var rootView: View
    var recyclerView: IndexFastScrollRecyclerView? = null
    var layoutManager: RecyclerView.LayoutManager? = null
    var adapter: MyDynamicWidgetRecyclerAdapter? = null
    open var showAlphabetScroller = false

    open val fragmentLayoutId: Int
        get() = R.layout.my_dynamic_base_fragment

    open val fragmentMainListId: Int
        get() = R.id.fragmentDynamicBaseRecyclerView

    abstract fun createAdapter(): MyDynamicWidgetRecyclerAdapter

    open fun initAdditional() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(fragmentLayoutId, container, false)
        recyclerView = rootView.findViewById(fragmentMainListId)
        initAdditional()
        if (layoutManager == null) layoutManager = LinearLayoutManager(context)
        recyclerView?.layoutManager = layoutManager
        if (showAlphabetScroller) recyclerView?.setAplphabetScroller()
        return rootView
    }

    // Here rather than in onCreateView, so subclasses that build the view themselves get it too.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (adapter == null) adapter = createAdapter()
        recyclerView?.adapter = adapter
    }
}
