/*
 * Base fragment that shows dynamic widgets in a grid. onCreateView inflates the layout, runs the
 * initAdditional hook, then applies padding and a GridLayoutManager with spanCount columns to the
 * recycler view. spanCount and padding must be set before or inside initAdditional, because both
 * are read right after it. The adapter it creates registers only WidgetCardImage.
 */
package cz.jalmevel.et_gallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager

import cz.jalmevel.et_kutils.view.IndexFastScrollRecyclerView
import cz.jalmevel.et_kutils.widgetBase.MyBaseDynamicWidgetFragment
import cz.jalmevel.et_kutils.widgetBase.MyDynamicWidgetRecyclerAdapter
import cz.jalmevel.et_kutils.widgetBase.MyMapperContext

abstract class GridGalleryFragment : MyBaseDynamicWidgetFragment() {

    val photos: ArrayList<PhotoPagerFragment.Photo> = ArrayList()

    var spanCount = 2
    var padding = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(fragmentLayoutId, container, false)!!
        recyclerView = rootView.findViewById<View>(fragmentMainListId) as IndexFastScrollRecyclerView

        initAdditional()

        // The same padding, in pixels, is applied on all four sides.
        recyclerView!!.setPadding(padding, padding, padding, padding)

        // spanCount is read only here, so changing it after the view is created has no effect on
        // the grid.
        layoutManager = GridLayoutManager(activity, spanCount)
        recyclerView!!.layoutManager = layoutManager

        if (showAlphabetScroller) recyclerView!!.setAplphabetScroller()

        return rootView
    }

    override fun initAdditional() {

    }

    override fun createAdapter(): MyDynamicWidgetRecyclerAdapter {
        val context = MyMapperContext()
        // Registration is by class name, so the adapter can map WidgetCardImage items to views.
        context.register(WidgetCardImage::class.java.name)
        return MyDynamicWidgetRecyclerAdapter(activity!!, context)
    }
}
