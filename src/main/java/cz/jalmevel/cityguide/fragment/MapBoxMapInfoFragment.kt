/*
 * Shows a list of map entries, passed in through the fragment's arguments, as clickable widgets
 * that open a detail screen. newInstance stores the list in a Bundle, and showData reads it back.
 * showData rebuilds the shared model from the start each time and then hands it to the adapter.
 */
package cz.jalmevel.cityguide.fragment

import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.fragment.app.FragmentActivity

import cz.jalmevel.cityguide.model.ItemPojo
import cz.jalmevel.cityguide.preparator.Item
import cz.jalmevel.cityguide.widget.W
import cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel

import kotlinx.android.parcel.Parcelize

class MapBoxMapInfoFragment : BaseDynamicWidgetFragmentV2() {

    @Parcelize
    data class MapBoxMapItem(var etguid: String? = null, var ettitle: String? = null, var ettext: String? = null) :
        Parcelable

    val model = MyDynamicWidgetListModel()

    override fun showData() {
        val items = arguments?.getParcelableArrayList<MapBoxMapItem>(MAPBOX_MAP_ITEMS)

        // Clearing first keeps repeated showData calls from stacking duplicate widgets.
        model.clear()
        items?.forEachIndexed { index, item ->
            model.add(
                     W.getMapInfoWidget(item.ettitle, item.ettext, View.OnClickListener {
                        val itemPojo = ItemPojo()
                        // The detail gets only title and text, with id 0L; etguid is not passed
                        // on.
                        val detailItem = Item(0L, title = item.ettitle, text = item.ettext)
                        itemPojo.item = detailItem
                        navigator.navigateToDetail(itemPojo)
                    })
            )
            // Separators go only between entries, so three items give item, separator, item,
            // separator, item.
            if (items.lastIndex != index) {
                model.add(W.separatorWidget())
            }
        }

        w.adapter?.updateData(model)
    }

    override fun prepareNavigation(activity: FragmentActivity) {}



    companion object {

        const val MAPBOX_MAP_ITEMS = "MAPBOX_MAP_ITEMS"

        /**
         * A null list is still put under the key, so showData then adds no entries.
         */
        fun newInstance(items: ArrayList<MapBoxMapItem>? = null): MapBoxMapInfoFragment =
                MapBoxMapInfoFragment().apply {
                    arguments = Bundle().apply {
                        putParcelableArrayList(MAPBOX_MAP_ITEMS, items)
                    }
        }
    }
}
