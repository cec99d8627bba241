/*
 * Shows one guide section as a list of rows. The section arrives serialized in the fragment
 * arguments under "section", and onCreate stores it and sets the screen title from it. showData
 * posts the section guid to the shared view model and observes sections2. On each emission it
 * builds ListItem rows from the section's own items and its child sections, resolves them to
 * widgets through ListItemResolver, and replaces the adapter content. showData depends on onCreate
 * having found a section; if it did not, showData throws.
 */
package cz.jalmevel.cityguide.fragment

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar

import androidx.lifecycle.Observer

import cz.jalmevel.cityguide.ListItem
import cz.jalmevel.cityguide.ListItemResolver
import cz.jalmevel.cityguide.R
import cz.jalmevel.cityguide.constant.SectionType
import cz.jalmevel.cityguide.model.SectionPojo
import cz.jalmevel.cityguide.model.SectionWithControls
import cz.jalmevel.et_kutils.getDp
import cz.jalmevel.et_kutils.widgetBase.widgets.SpaceWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.TextWidget
import cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel

open class ListFragmentSimple : BaseDynamicWidgetFragmentV2() {
    companion object {
        fun newInstance(): ListFragmentSimple = ListFragmentSimple()
    }

    /**
     * Stays null when the arguments have no "section" entry or hold a value of another type;
     * showData then throws instead of loading.
     */
    var section: SectionWithControls? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try
        {
            val bundle = arguments
            // A fragment created without arguments fails here, the catch below absorbs it, and
            // section stays null.
            val extra = bundle!!.getSerializable("section")

            if (extra != null)
            {
                // The safe cast yields null for a foreign serializable, so the title then falls
                // back to the app name.
                section = extra as? SectionWithControls

                // automatically set correct title when section inited
                val title = section?.section?.title
                    ?: getString(R.string.app_name)
                sectionTitle = title
            }
        }
        catch (e: Exception) {}
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tints the loading spinner with the section colour; SRC_IN keeps the drawable's shape and
        // takes only the tint colour.
        view.findViewById<ProgressBar>(R.id.progressBar).indeterminateDrawable?.setColorFilter(
            sectionColor,
            PorterDuff.Mode.SRC_IN
        )
    }

    override fun showData() {
        section?.let {
            it.section?.let {
                val secGuid = it.guid!!

                // The spinner stays up until the observer's first emission reaches hideLoading.
                w.showLoading()

                // The guid is posted before the observer is attached, so the first list delivered
                // to onChanged is meant for this guid; the fragment is the lifecycle owner.
                viewModel.section2Guid.postValue(secGuid)
                viewModel.sections2.observe(this, object : Observer<List<SectionPojo>> {
                    override fun onChanged(list: List<SectionPojo>?) {
                        val listItems: MutableList<ListItem> = mutableListOf()

                        // items belonging directly to the shown section
                        val parent = list!!.firstOrNull { it.section?.guid == secGuid }
                        parent?.let { parent ->
                            parent.items?.forEach { listItems.add(ListItem(it, parent.section)) }
                        }

                        // child sections of the shown section, headers get their nested sections and items
                        list
                            .filter { it.section?.sectionSection == secGuid }
                            .forEach { rootSection ->
                                val rootSection2 = rootSection.section!!

                                // Only header children get a nested list: their own child sections
                                // first, then their items. For example, a header H under the shown
                                // section, holding sections A and B and items i1 and i2, becomes
                                // one row with nested [A, B, i1, i2], each linked to H. Other
                                // children are added with null items.
                                val items = if (rootSection2.type == SectionType.HEADER.value) {
                                    val loadedNestedHeaders = mutableListOf<ListItem>()

                                    list
                                        .filter { it.section!!.sectionSection == rootSection2.guid }
                                        .forEach { nestedHeader ->
                                            val nestedHeader2 = nestedHeader.section ?: return@forEach

                                            // Headers nest one level only; a header inside a
                                            // header aborts the whole build with an exception.
                                            if (nestedHeader2.type == SectionType.HEADER.value)
                                                throw IllegalStateException("SectionType.HEADER cannot nest another SectionType.HEADER")
                                            loadedNestedHeaders.add(ListItem(nestedHeader2, rootSection2))
                                        }

                                    loadedNestedHeaders.addAll(rootSection.items!!.map { ListItem(it, rootSection2) })
                                    loadedNestedHeaders
                                } else null
                                val childSection = rootSection.section!!

                                // parentSection is always the shown section itself, looked up again
                                // for each child.
                                listItems.add(
                                    ListItem(
                                        childSection,
                                        items,
                                        parentSection = list.firstOrNull { it.section?.guid == secGuid }?.section
                                    )
                                )
                            }
                        val finalWidgets = MyDynamicWidgetListModel()

                        // The 8 dp spacer is always the first widget, so an empty section still
                        // yields one widget and the size check below tests for fewer than two.
                        finalWidgets.add(SpaceWidget().apply {
                            heightPx = 8.getDp()
                        })

                        finalWidgets.addAll(
                            ListItemResolver.resolve(
                                listItems,
                                navigator,
                                activity
                            )
                        )

                        // Only the spacer: the section has no rows.
                        if (finalWidgets.size() < 2)
                            finalWidgets.add(TextWidget().apply {
                                text = "Tato sekce je nyní prázdná."
                                textColorRes = R.color.black
                            })

                        // Replaces the whole list on every emission rather than appending. If
                        // there is no adapter yet, nothing is shown, but the spinner is still
                        // hidden.
                        w.adapter?.updateData(finalWidgets)

                        w.hideLoading()
                    }
                })
            }
        } ?: throw Exception()
    }
}
