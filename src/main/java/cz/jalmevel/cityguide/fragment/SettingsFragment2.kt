/*
 * Builds a settings screen as a list of dynamic widgets and rebuilds it each time the repository's
 * update-content URL LiveData emits. Each rebuild reads the current notification segments from
 * OneSignalHandler and sets three switches from them. It then adds an update button and, when the
 * URL is present, a version row. The finished model is handed to the adapter.
 */
package cz.jalmevel.cityguide.fragment

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import cz.jalmevel.cityguide.R
import cz.jalmevel.cityguide.preparator.CityguidePreparatorRepository
import cz.jalmevel.cityguide.utils.OneSignalHandler
import cz.jalmevel.cityguide.widget.SwichWidget
import cz.jalmevel.cityguide.widget.W
import cz.jalmevel.et_kutils.EtColorRes
import cz.jalmevel.et_kutils.getDp
import cz.jalmevel.et_kutils.widgetBase.widgets.RoundedButtonWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.SpaceWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.TextWidget
import cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel

class SettingsFragment2: BaseDynamicWidgetFragmentV2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These are set after the base class's own onCreate has run.
        sectionTitle = "Nastavení"
        sectionColor = Color.parseColor("#CC2228")
    }

    override fun showData() {
        // The observer is tied to this fragment's lifecycle. It runs again on every emitted value
        // and builds a fresh model each time, so the screen always shows the latest URL.
        CityguidePreparatorRepository().updateContentUrlLiveData.observe(this, Observer<String?>{ url ->

            val model = MyDynamicWidgetListModel()

            model.add(TextWidget().also {
                it.textSizePx = getDp(18f)
                it.textColorRes = R.color.black
                it.text = "Notifikace"
            })

            // A null segment list is treated as empty, so every switch starts unchecked.
            val segments = OneSignalHandler.subscribedSegments ?: emptyList<String>()

            // each switch toggles the subscription to its notification segment
            model.add(W.separatorWidget())
            model.add(SwichWidget().also {
                it.title = "Aktuality"
                // The checked state is read only when the list is built. Toggling calls
                // setSegmentSubscribed but does not rebuild the list.
                it.checked = segments.contains("aktuality")
                it.onCheckedChange = { checked -> OneSignalHandler.setSegmentSubscribed("aktuality", checked) }
            })

            model.add(W.separatorWidget())
            model.add(SwichWidget().also {
                it.title = "Úřední deska"
                it.checked = segments.contains("uredni_deska")
                it.onCheckedChange = { checked -> OneSignalHandler.setSegmentSubscribed("uredni_deska", checked) }
            })

            model.add(W.separatorWidget())
            model.add(SwichWidget().also {
                it.title = "Akce"
                it.checked = segments.contains("akce")
                it.onCheckedChange = { checked -> OneSignalHandler.setSegmentSubscribed("akce", checked) }
            })

            model.add(W.separatorWidget())
            model.add(TextWidget().also {
                it.textSizePx = getDp(18f)
                it.textColorRes = R.color.black
                it.text = "Aplikace"
            })

            model.add(RoundedButtonWidget().also {
                // The listener captures the URL from this emission, which may be null.
                it.onClickListener = View.OnClickListener { CityguidePreparatorRepository().updateContent(url) }
                it.text = "aktualizovat"
                it.heightPx = getDp(46)
                it.roundRadiusPx = getDp(23.0f)
                it.widthPx = ViewGroup.LayoutParams.MATCH_PARENT
                it.strokeWidthPx = getDp(1)
                it.fillColor = R.color.white.EtColorRes()
                it.textColorRes = R.color.gray_darker
                it.strokeColorRes = R.color.gray
                it.typeface = Typeface.NORMAL
            })

            model.add(SpaceWidget().also {
                it.heightPx = getDp(10)
            })

            // A null URL leaves the list ending at the spacer, with no version row.
            url?.also {
                model.add(W.versionWidget(it))
            }

            // If the adapter is null, the safe call drops the built model and the screen is not
            // updated.
            w.adapter?.updateData(model)
        })
    }
}
