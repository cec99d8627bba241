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

/** Dashboard tiles of DashboardFragment3. */
class SectionComparatorV3 : Comparator<SectionWithControls> {
    override fun compare(a: SectionWithControls, b: SectionWithControls): Int =
        sortIndexOrder(a.section?.sortIndex, b.section?.sortIndex)
}

/** Filter options: a header (type 2) before its rows (type 3). */
class OptionComparator : Comparator<Option> {
    override fun compare(a: Option, b: Option): Int = sortIndexOrder(a.sortIndex, b.sortIndex)
}

/** Date options (type 10) of the map's date dialog. */
class DateOptionComparator : Comparator<Option> {
    override fun compare(a: Option, b: Option): Int = sortIndexOrder(a.sortIndex, b.sortIndex)
}

/** Map style options (type 9) of the map's style dialog. */
class StyleOptionComparator : Comparator<Option> {
    override fun compare(a: Option, b: Option): Int = sortIndexOrder(a.sortIndex, b.sortIndex)
}
