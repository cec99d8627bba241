/*
 * Shows the user's defects in a dynamic widget list, with section-coloured loading and a menu item
 * for reporting a new one. When showData runs, it calls DefectUtils.loadDefects and requests the
 * ticket list for the current OneSignal id. It observes the response for the fragment's lifecycle.
 * A successful body is saved through DefectUtils and rebuilt into a fresh datasource: locally
 * stored incomplete defects come first, then each server item resolved into a widget. If nothing
 * was added, a placeholder is shown instead. The options-menu item and the placeholder both call
 * navigator.navigateToDefects.
 */
package cz.jalmevel.cityguide.fragment

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.widget.ProgressBar
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.android.example.github.api.ApiResponse
import com.android.example.github.api.ApiSuccessResponse
import cz.jalmevel.cityguide.ListItemResolver
import cz.jalmevel.cityguide.MainActivity
import cz.jalmevel.cityguide.R
import cz.jalmevel.cityguide.c
import cz.jalmevel.cityguide.model.ItemPojo
import cz.jalmevel.cityguide.preparator.CityguideClient
import cz.jalmevel.cityguide.preparator.CityguidePreparatorResponse
import cz.jalmevel.cityguide.utils.CityguidePrefs
import cz.jalmevel.cityguide.utils.DefectUtils
import cz.jalmevel.cityguide.utils.OneSignalUtils
import cz.jalmevel.cityguide.widget.NoDataWidget
import cz.jalmevel.cityguide.widget.W
import cz.jalmevel.et_preparator.StringPath
import cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel

class DefectsListFragment : BaseDynamicWidgetFragmentV2() {

    companion object {
        fun newInstance() = DefectsListFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val progressBar = view.findViewById<ProgressBar>(R.id.progressBar)

        // The drawable may be null, and the safe call then skips tinting; SRC_IN replaces the
        // spinner's colour with sectionColor.
        progressBar.indeterminateDrawable?.setColorFilter(sectionColor, PorterDuff.Mode.SRC_IN)
    }

    override fun prepareNavigation(activity: FragmentActivity) {
        super.prepareNavigation(activity)
        (activity as? MainActivity)?.supportActionBar?.title = "Závady"
        (activity as? MainActivity)?.handleBottomNavigation(true)
    }

    override fun showData() {
        w.showLoading()
        DefectUtils.loadDefects()
        // The userId query parameter takes OneSignalUtils.getId(). Passing this to observe stops
        // callbacks once the fragment's lifecycle is destroyed.
        CityguideClient.instance.import("${c.ticketListUrl}?userId=${OneSignalUtils.getId()}")
                .observe(this, Observer<ApiResponse<CityguidePreparatorResponse>> { response ->

                    (response as? ApiSuccessResponse<CityguidePreparatorResponse>)?.body?.entities?.let { entities ->

                        DefectUtils.saveDefects(entities)

                        // A new list is built on each successful response, so the adapter receives
                        // the whole set. Failures, or bodies without entities, leave the shown
                        // list unchanged.
                        val datasource = MyDynamicWidgetListModel()

                        // A null result from prefs adds nothing.
                        CityguidePrefs.getInCompleteDefects()?.forEach {
                            datasource.add(W.defectWidget(it, navigator))
                        }

                        entities.item?.forEach { item ->

                            val attributes = entities.attribute?.filter { it.attributeItem == item.guid }
                                    ?: emptyList()
                            // icon id 1061 marks a defect that is still open
                            val status = if (item.iconId == 1061) "Otevřeno" else "Vyřešeno"

                            // For subtitle "Main St" and iconId 1061 this gives "Main St
                            // (Otevřeno)"; any other iconId gives "Main St (Vyřešeno)".
                            val subTitle = "${item.subtitle} ($status)"
                            // This overwrites any thumbnail on the server item with the one stored
                            // locally under its guid, or with null if none is stored.
                            item.thumbnailPath = CityguidePrefs.getThumbnailForDefect(item.guid)?.let { StringPath(it) }

                            ItemPojo().apply {
                                this.item = item
                                this.attributes = attributes
                            }.let {
                                // Items the resolver returns null for are left out of the list.
                                ListItemResolver.resolve(it, null, navigator, subTitle)?.let {
                                    datasource.add(it)
                                }
                            }
                        }

                        // The placeholder appears only when no incomplete local defect and no
                        // resolved server item were added.
                        if(datasource.size() == 0) {
                            datasource.add(NoDataWidget().apply {
                                text = "Zatím nebyla odeslána žádná závada. Pro vytvoření závady klikněte prosím ikonu přidat níže nebo v pravém horním rohu."
                                iconRes = R.drawable.ic_add_a_photo_black_24dp
                                onClickListener = View.OnClickListener {
                                    navigator.navigateToDefects()
                                }
                            })
                        }

                        w.adapter?.updateData(datasource)
                    }

                    // This sits outside the success branch, so loading is hidden after failed
                    // responses too.
                    hideLoading()
                })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // This leads to the same navigation as tapping the empty-list placeholder.
        createMenuItem("Nová", R.drawable.ic_add_a_photo_black_24dp) {
            navigator.navigateToDefects()
        }
    }
}
