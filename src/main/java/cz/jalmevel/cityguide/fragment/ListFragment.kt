package cz.jalmevel.cityguide.fragment

import android.view.Menu
import android.view.MenuInflater

import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import cz.jalmevel.cityguide.FilterPrefs
import cz.jalmevel.cityguide.ListItemMediatorLiveData
import cz.jalmevel.cityguide.ListItemResolver
import cz.jalmevel.cityguide.R
import cz.jalmevel.cityguide.model.SectionWithControls
import cz.jalmevel.cityguide.widget.ChipsWidget
import cz.jalmevel.cityguide.widget.IChipsDelegate
import cz.jalmevel.cityguide.widget.W
import cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel

import org.jetbrains.anko.selector

/**
 * The news and events list: the section's items with a search field and a sort menu, and, when
 * the section has a filter control (type 6), the filter dialog and a chip per selected option.
 * ListItemMediatorLiveData applies the three to the section's rows.
 */
class ListFragment : ListFragmentSimple(), IChipsDelegate {
    companion object {
        fun newInstance(section: SectionWithControls): ListFragment =
            ListFragment().apply { arguments = bundleOf("section" to section) }
    }

    private val searchText = MutableLiveData<String>("")
    // 0 keeps the content's order; 4, 5 and 6 are ListItemMediatorLiveData's sorts
    private val sortType = MutableLiveData<Int>(0)
    // One field for the whole life of the screen, so a rebuild keeps the typed text.
    private val searchWidget by lazy { W.searchWidget({ searchText.value = it }, sectionColor) }
    private val filterControl get() = section?.controls?.firstOrNull { it.control.type == 6 }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        createMenuItem("Řadit", R.drawable.ic_sort_black_24dp) {
            activity?.selector("Řadit", listOf("Výchozí", "Podle data", "Podle vzdálenosti", "Od nejnovějších"), { _, i ->
                sortType.value = listOf(0, 4, 5, 6)[i]
            })
        }
        if (filterControl != null) createMenuItem("Filtr", R.drawable.icon_502_1) {
            // A child, so that the dialog reads this fragment's view model.
            FilterDialogFragment.newInstance(sectionColor, section?.section?.guid ?: -1L).show(childFragmentManager, "dialog_filter")
        }
    }

    override fun showData() {
        val secGuid = section?.section?.guid ?: throw Exception()
        w.showLoading()
        viewModel.section2Guid.postValue(secGuid)

        // The filter dialog reads the options and the choice stored for this section from here.
        val options = filterControl?.options?.sortedBy { it.sortIndex }
        options?.let {
            viewModel.filterOptions.value = it
            viewModel.filterPrefs.value = FilterPrefs.loadFromSharedPrefs(secGuid, it)
        }

        ListItemMediatorLiveData(viewModel.sections2, options?.let { viewModel.filterPrefs }, searchText, sortType)
            .getFiltered()?.observe(viewLifecycleOwner, Observer { list ->
                list ?: return@Observer
                val widgets = MyDynamicWidgetListModel()
                widgets.add(searchWidget)
                options?.let { viewModel.filterPrefs.value?.getStringsForChips() }?.takeIf { it.isNotEmpty() }?.let {
                    widgets.add(W.chipsWidget(ArrayList(it)).apply { delegate = this@ListFragment })
                }

                // Row by row, not through ListItemResolver.resolve(listItems), which would sort
                // them again.
                list.forEach { s -> s.items.forEach { ListItemResolver.resolve(it, s.section, navigator)?.let { widgets.add(it) } } }

                w.adapter?.updateData(widgets)
                w.hideLoading()
            })
    }

    /**
     * A closed chip leaves the filter.
     */
    override fun beforeChipsClosed(text: String, w: ChipsWidget) {
        viewModel.filterPrefs.value = viewModel.filterPrefs.value?.removeAndCloneFromChip(text)
    }
}
