/*
 * Enumerates five control kinds, each with a fixed integer code v from 1 to 5.
 */
package cz.jalmevel.cityguide.viewModel

enum class ControlType(val v : Int) {
    MAP_SWITCH(1),
    FILTER(2),
    SORT(3),
    HIDE_SWIPE(4),
    SEARCH(5)
}
