package cz.jalmevel.cityguide.fragment

import android.widget.CompoundButton

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProviders

import cz.jalmevel.cityguide.FilterPrefs
import cz.jalmevel.cityguide.preparator.Option
import cz.jalmevel.cityguide.viewModel.CityguideViewModel
import cz.jalmevel.cityguide.widget.FilterHeaderWidget
import cz.jalmevel.cityguide.widget.MapBoxMapFilterRowWidget
import cz.jalmevel.cityguide.widget.MapboxRadioButtonFilterWidget
import cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel

// The switches and radio rows of the advanced map's dialogs. Each change posts a new FilterPrefs
// to the parent fragment's view model, which AdvancedMapFragment turns into what the map shows.
// prefs is the snapshot the dialog was built from; its clones share its selected set.

/**
 * A group header (option type 2): it switches its rows along and selects the whole group, whose
 * rows then need no entries of their own.
 */
internal class HeaderCheckedListener(
    private val header: Option,
    private val rows: MutableList<MapBoxMapFilterRowWidget>,
    private val options: MutableList<Option>,
    model: MyDynamicWidgetListModel,
    private val prefs: FilterPrefs?,
    private val observer: FilterOptionsObserver,
    map: LinkedHashMap<Option, MutableList<Option>>
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        val value = header.value ?: return
        rows.forEach { it.switchFromParent(isChecked) }
        val prefs = prefs ?: return
        observer.viewModel.filterPrefs.postValue(
            if (isChecked) prefs.addRemoveAndClone(value, options.mapNotNull { it.value })
            else prefs.removeAndCLone(value)
        )
    }
}

/**
 * A row (option type 3). Unchecking it under a checked header unchecks the header and selects the
 * header's other rows one by one instead.
 */
internal class RowCheckedListener(
    private val option: Option,
    headerChecked: Boolean,
    private val headerWidget: FilterHeaderWidget,
    private val header: Option,
    private val options: MutableList<Option>,
    model: MyDynamicWidgetListModel,
    private val prefs: FilterPrefs?,
    private val observer: FilterOptionsObserver,
    map: LinkedHashMap<Option, MutableList<Option>>
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        val value = option.value ?: return
        val prefs = prefs ?: return
        observer.viewModel.filterPrefs.postValue(when {
            isChecked -> prefs.addAndClone(value)
            headerWidget.checked -> {
                headerWidget.chengeCheckWithoutChange()
                prefs.removeAddAndClone(value, header.value ?: "", options.filter { it != option }.mapNotNull { it.value })
            }
            else -> prefs.removeAndCLone(value)
        })
    }
}

/**
 * A radio row of MapboxMapDateFilterDialog: checking one option unchecks the others and keeps
 * only it selected.
 */
internal abstract class RadioOptionCheckedChangeListener(
    private val option: Option,
    private val filterPrefs: FilterPrefs?,
    private val widgets: ArrayList<MapboxRadioButtonFilterWidget>,
    private val dialog: MapboxMapDateFilterDialog,
    private val options: ArrayList<Option>
) : CompoundButton.OnCheckedChangeListener {

    /** The view model's prefs this kind of option is stored in. */
    abstract fun target(viewModel: CityguideViewModel): MutableLiveData<FilterPrefs>

    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        // Unchecking comes only from switchFromParent below, which does not call back.
        if (!isChecked) return
        val value = option.value ?: return
        widgets.filter { it.option != option }.forEach { it.switchFromParent(false) }
        val prefs = filterPrefs ?: return
        val parent = dialog.parentFragment ?: return
        target(ViewModelProviders.of(parent).get(CityguideViewModel::class.java))
            .postValue(prefs.addRemoveAndClone(value, options.filter { it != option }.mapNotNull { it.value }))
    }
}

/** Date options (type 10). */
internal class DateOptionCheckedChangeListener(
    option: Option, filterPrefs: FilterPrefs?, widgets: ArrayList<MapboxRadioButtonFilterWidget>,
    dialog: MapboxMapDateFilterDialog, options: ArrayList<Option>
) : RadioOptionCheckedChangeListener(option, filterPrefs, widgets, dialog, options) {
    override fun target(viewModel: CityguideViewModel) = viewModel.dateFilterPrefs
}

/** Map style options (type 9). */
internal class StyleOptionCheckedChangeListener(
    option: Option, filterPrefs: FilterPrefs?, widgets: ArrayList<MapboxRadioButtonFilterWidget>,
    dialog: MapboxMapDateFilterDialog, options: ArrayList<Option>
) : RadioOptionCheckedChangeListener(option, filterPrefs, widgets, dialog, options) {
    override fun target(viewModel: CityguideViewModel) = viewModel.styleFilterPrefs
}
