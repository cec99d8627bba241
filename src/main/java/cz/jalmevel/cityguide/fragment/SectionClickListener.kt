/*
 * Handles a tap on a dashboard section tile. A non-blank section URL using the app's own scheme is
 * routed in-app by SchemeHandler, other URLs open through a browse intent, and a section without a
 * usable URL opens its list. The navigator and context are taken from the observer's fragment at
 * tap time, not when the listener is created.
 */
package cz.jalmevel.cityguide.fragment

import android.view.View
import cz.jalmevel.cityguide.SchemeHandler
import cz.jalmevel.cityguide.model.SectionWithControls
import cz.jalmevel.cityguide.widget.DashboardWidgetV3
import cz.jalmevel.et_kutils.IntentUtils
import cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel

internal class SectionClickListener(private val widget: DashboardWidgetV3, private val controls: SectionWithControls, private val index: Int, private val koef: Int, private val multipleLeft: Int, private val multipleRight: Int, private val model: MyDynamicWidgetListModel, private val observer: SectionsObserver, private val sections: List<SectionWithControls>) : View.OnClickListener {

    override fun onClick(view: View) {
        // Without a usable URL or context, fall back to the section list
        controls.section?.url?.takeIf { it.isNotBlank() }?.let { url ->
            val context = observer.fragment.context
            context?.let { ctx ->
                if (url.startsWith("cityguide://")) {
                    val shortScheme = url.substringAfter("//")

                    SchemeHandler.resolve(shortScheme, observer.fragment.navigator, controls)
                } else {
                    // Any other URL, for example an https link, is passed to an external browse
                    // intent.
                    IntentUtils.startSafe(ctx, IntentUtils.browseURL(url, true))
                }
            }
        } ?: observer.fragment.navigator.navigateToList(controls)
    }
}
