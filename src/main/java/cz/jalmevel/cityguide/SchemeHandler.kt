/*
 * Maps a scheme action name to a screen of NavigationController, passing the section to the list
 * and map screens. Only the part before any question mark is matched, so query parameters are
 * ignored.
 */
package cz.jalmevel.cityguide

import cz.jalmevel.cityguide.model.SectionWithControls

class SchemeHandler {
    companion object {
        fun resolve(action: String, navigator: NavigationController, sec: SectionWithControls) {
            // Example: "news?id=5" splits to "news" and opens the fixed list; oldsurvey,
            // uredni_deska and any unknown action all fall back to the generic list.
            when (action.split("?")[0]) {
                "oldsurvey" -> {
                    navigator.navigateToList(sec)
                }
                "events" -> {
                    navigator.navigateToListFixed(sec)
                }
                "mapbox" -> {
                    navigator.navigateToAdvancedMapFragment(sec)
                }
                "feelingMap" -> {
                    navigator.navigateToAdvancedMapFragment(sec)
                }
                "news" -> {
                    navigator.navigateToListFixed(sec)
                }
                "about" -> {
                    navigator.navigateToAbout()
                }
                "uredni_deska" -> {
                    navigator.navigateToList(sec)
                }
                "defects" -> {
                    navigator.navigateToDefectsList()
                }
                else -> {
                    navigator.navigateToList(sec)
                }
            }
        }
    }
}
