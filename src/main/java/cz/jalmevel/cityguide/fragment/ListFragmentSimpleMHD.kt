/*
 * Uses the same argument parsing, spinner tint and view model wiring as ListFragmentSimple, and
 * adds one toolbar action. onCreate reads the section from the "section" argument. showData posts
 * its guid and observes sections2. Each emission rebuilds the widget list from listItems as it is
 * created, without reading the emitted sections, so the spacer is followed by whatever
 * ListItemResolver returns for an empty list.
 */
package cz.jalmevel.cityguide.fragment

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast

import androidx.lifecycle.Observer

import cz.jalmevel.cityguide.ListItem
import cz.jalmevel.cityguide.ListItemResolver
import cz.jalmevel.cityguide.R
import cz.jalmevel.cityguide.model.SectionPojo
import cz.jalmevel.cityguide.model.SectionWithControls
import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.getDp
import cz.jalmevel.et_kutils.widgetBase.widgets.SpaceWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.TextWidget
import cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel

class ListFragmentSimpleMHD : BaseDynamicWidgetFragmentV2() {
    companion object {
        fun newInstance(): ListFragmentSimpleMHD = ListFragmentSimpleMHD()
    }

    /**
     * Null when the arguments lack a SectionWithControls under "section"; showData then throws.
     */
    var section: SectionWithControls? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try
        {
            val bundle = arguments
            val extra = bundle!!.getSerializable("section")

            if (extra != null)
            {
                section = extra as? SectionWithControls

                // automatically set correct title when section inited
                val title = section?.section?.title
                    ?: getString(R.string.app_name)
                sectionTitle = title
            }
        }
        catch (e: Exception) {}
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // The action only shows a short toast and does not reload the section.
        createMenuItem("Aktualizovat", R.drawable.ic_person_black_24dp) {
            Toast.makeText(appContext, "Aktualizuji", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<ProgressBar>(R.id.progressBar).indeterminateDrawable?.setColorFilter(
            sectionColor,
            PorterDuff.Mode.SRC_IN
        )
    }

    override fun showData() {
        section?.let {
            it.section?.let {
                val secGuid = it.guid!!

                w.showLoading()

                // Posting the guid lets the view model refresh sections2; each emission then ends
                // in hideLoading.
                viewModel.section2Guid.postValue(secGuid)
                viewModel.sections2.observe(this, object : Observer<List<SectionPojo>> {
                    override fun onChanged(list: List<SectionPojo>?) {
                        val listItems: MutableList<ListItem> = mutableListOf()

                        val finalWidgets = MyDynamicWidgetListModel()

                        // The spacer always sits first, which makes a count below two mean that no
                        // rows were resolved.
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
                            // Shown only when the spacer is the single widget, so the screen never
                            // stays blank.
                            finalWidgets.add(TextWidget().apply {
                                text = "Tato sekce je nyní prázdná."
                                textColorRes = R.color.black
                            })

                        // Swaps in the full widget list; with a null adapter the update is skipped
                        // and the spinner still hides.
                        w.adapter?.updateData(finalWidgets)

                        w.hideLoading()
                    }
                })
            }
        } ?: throw Exception()
    }
}
