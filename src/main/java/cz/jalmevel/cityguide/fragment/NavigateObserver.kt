/*
 * Opens a navigation intent built by IntentUtils toward the first item of the first section in a
 * delivered list, labelled with the fragment's section title.
 */
package cz.jalmevel.cityguide.fragment

import androidx.lifecycle.Observer

import cz.jalmevel.cityguide.model.SectionPojo
import cz.jalmevel.et_kutils.IntentUtils

internal class NavigateObserver(private val fragment: SectionMapFragment) : Observer<List<SectionPojo>> {
    override fun onChanged(pojos: List<SectionPojo>) {
        pojos.firstOrNull()?.items?.firstOrNull()?.item?.let { item ->
            val lat =  item.latitude
            val lon =  item.longitude
            // An empty list, or an item missing either coordinate, starts nothing.
            if (lat != null && lon != null) {
                fragment.startActivity(IntentUtils.navigateFromHeretoB(lat.toFloat(), lon.toFloat(), fragment.sectionTitle))
            }
        }
    }
}
