/*
 * Opens the detail screen from four kinds of input: a raw guid, an Item, a URL string or an
 * ItemPojo. Each overload runs the same transaction. It puts a DetailFragment, built from a guid
 * and the section colour, into R.id.container.
 */
package cz.jalmevel.cityguide.utils

import androidx.fragment.app.FragmentActivity
import cz.jalmevel.cityguide.R
import cz.jalmevel.cityguide.fragment.DetailFragment
import cz.jalmevel.cityguide.model.ItemPojo
import cz.jalmevel.cityguide.preparator.Item

class DeeplinkUtils {

    companion object {


        fun navigateToDetail(activity: FragmentActivity, guid: Long, sectionColor: Int) {
            // The transaction is added to the back stack before the replace, so Back returns to
            // the previous fragment. commitAllowingStateLoss commits even after the activity has
            // saved its state, in which case the change may be lost on restore.
            activity.supportFragmentManager.beginTransaction().addToBackStack("DetailFragment")
                    .replace(R.id.container, DetailFragment.newInstance(guid, sectionColor), "DetailFragment")
                    .commitAllowingStateLoss()
        }

        fun navigateToDetail(activity: FragmentActivity, item: Item, sectionColor: Int) {
            activity.supportFragmentManager.beginTransaction().addToBackStack("DetailFragment")
                    .replace(R.id.container, DetailFragment.newInstance(item.guid, sectionColor), "DetailFragment")
                    .commitAllowingStateLoss()
        }

        fun navigateToDetail(activity: FragmentActivity, url: String, sectionColor: Int) {
            ItemPojo()
                    .also { item ->

                        activity.supportFragmentManager.beginTransaction().addToBackStack("DetailFragment")
                                .replace(R.id.container, DetailFragment.newInstance(item.item?.guid
                                        ?: 0, sectionColor), "DetailFragment")
                                .commitAllowingStateLoss()

                    }

        }

        /**
         * A pojo with no inner item opens the detail with guid 0.
         */
        fun navigateToDetail(activity: FragmentActivity, item: ItemPojo, sectionColor: Int) {
            activity.supportFragmentManager.beginTransaction().addToBackStack("DetailFragment")
                    .replace(R.id.container, DetailFragment.newInstance(item.item?.guid
                            ?: 0, sectionColor), "DetailFragment")
                    .commitAllowingStateLoss()
        }

    }

}
