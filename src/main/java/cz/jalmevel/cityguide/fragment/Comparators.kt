package cz.jalmevel.cityguide.fragment

import cz.jalmevel.cityguide.model.SectionWithControls
import cz.jalmevel.cityguide.preparator.Option
import java.util.Comparator

// The orders the dashboards and the filter dialogs sort by: the content's sortIndex, where a
// missing one comes last (as ListItem does).

private fun sortIndexOrder(a: Int?, b: Int?): Int = (a ?: Int.MAX_VALUE).compareTo(b ?: Int.MAX_VALUE)

/** Dashboard tiles of DashboardFragment2. */
class SectionComparatorV2 : Comparator<SectionWithControls> {
    override fun compare(a: SectionWithControls, b: SectionWithControls): Int =
        sortIndexOrder(a.section?.sortIndex, b.section?.sortIndex)
}

/** Dashboard tiles of DashboardFragment3: the same order. */
typealias SectionComparatorV3 = SectionComparatorV2

/** Filter options: a header (type 2) before its rows (type 3). */
class OptionComparator : Comparator<Option> {
    override fun compare(a: Option, b: Option): Int = sortIndexOrder(a.sortIndex, b.sortIndex)
}

/** Date options (type 10) of the map's date dialog, and map style options (type 9) of its style dialog. */
typealias DateOptionComparator = OptionComparator
typealias StyleOptionComparator = OptionComparator
