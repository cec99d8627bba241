/*
 * Groups a flat option list into headers (type 2), each followed by its options (type 3), and
 * turns the groups into a widget list model for the fragment's adapter. Checked state is read from
 * the view model's filter prefs, and a checked header forces all of its rows to show as checked.
 * Each header and row listener gets the same model, prefs and grouping map.
 */
package cz.jalmevel.cityguide.fragment

import androidx.lifecycle.Observer
import cz.jalmevel.cityguide.FilterPrefs
import cz.jalmevel.cityguide.preparator.Option
import cz.jalmevel.cityguide.viewModel.CityguideViewModel
import cz.jalmevel.cityguide.widget.FilterHeaderWidget
import cz.jalmevel.cityguide.widget.MapBoxMapFilterRowWidget
import cz.jalmevel.cityguide.widget.W
import cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel

/**
 * Rebuilds the whole widget list on every emission. The row and header listeners post their
 * choice through viewModel.
 */
internal class FilterOptionsObserver(private val fragment: MapboxMapFilterDialogFragment, val viewModel: CityguideViewModel) : Observer<List<Option>> {
    override fun onChanged(list: List<Option>) {
        var header: Option? = null
        val map = LinkedHashMap<Option, MutableList<Option>>()  // header -> options

        // A type 3 option joins the most recent header in sorted order; options before any header,
        // and options of any other type, are dropped.
        for (option in list.sortedWith(OptionComparator())) {
            if (option.type != null && (option.type == 2)) {
                // An option equal to the current header is skipped, so the list already collected
                // for it is kept.
                if (header != option) {
                    map[option] = ArrayList()
                    header = option
                }
            }
            else if (option.type != null && (option.type == 3)) {  header?.let { map[it]?.add(option) } }
        }

        val model = MyDynamicWidgetListModel()
        val prefs: FilterPrefs? = viewModel.filterPrefs.value

        for (entry in map.entries) {
            // With no prefs yet, nothing is checked.
            val headerChecked = prefs != null && prefs.isChecked(entry.key)
            val rows: MutableList<MapBoxMapFilterRowWidget> = ArrayList()
            val headerNames: Array<String> = if (entry.key.name == null) { arrayOf("?") } else { arrayOf(entry.key.name!!) }
            // The rows list handed to this listener is still empty here; it is filled further
            // down, before any user can tap.
            val headerWidget: FilterHeaderWidget = W.getFiterHeaderWidget(headerNames[0], fragment.sectionColor, headerChecked,
                    HeaderCheckedListener(entry.key, rows, entry.value, model, prefs, this, map)
            )

            // The cast holds because every map value is created as an ArrayList above.
            val options = entry.value as ArrayList
            val rowWidgets = options.map {

                val rowChecked = headerChecked || (if (prefs != null) prefs.isChecked(it) else false)
                // The new-filter icon needs a non-null value that appears in the prefs'
                // newOptionsPredicates.
                val newFilterIconVisible: Boolean = it.value != null && prefs?.newOptionsPredicates != null && prefs.newOptionsPredicates.contains(it.value)

                // Needs sectionGuid to be set, which onCreate does from the arguments.
                W.getMapBoxMapFilterRowWidget(fragment.sectionGuid!!, it, it.name ?: "?", newFilterIconVisible, fragment.sectionColor, rowChecked,
                    RowCheckedListener(it, headerChecked, headerWidget, entry.key, entry.value, model, prefs, this, map)
                )
            }

            rows.addAll(rowWidgets)

            model.add(headerWidget)
            for (row in rows) {
                model.add(row)
                // Dividers go only between rows, so three rows get two dividers.
                if (rows.last() != row) { model.add(W.getFiterDividerWidget()) }
            }
        }
        // If the adapter is still null, the built model is dropped.
        fragment.adapter?.updateData(model)
    }
}
