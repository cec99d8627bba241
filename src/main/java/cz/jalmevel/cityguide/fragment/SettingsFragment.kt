/*
 * Builds the settings screen as a dynamic widget list and rebuilds it each time the repository's
 * content URL LiveData emits. The list holds headings, a beacon-scan switch, a notification
 * switch, an update button, a logo, a spacer and an optional version line, and it goes to the
 * adapter of `w`. The switches act through BeaconScanUtils, MainActivity, OneSignal and the
 * activity's private preferences. The button runs a repository import and reports the outcome with
 * a toast on the main thread.
 */
package cz.jalmevel.cityguide.fragment

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.ImageView
import android.widget.Toast

import androidx.lifecycle.Observer

import com.onesignal.OneSignal

import cz.jalmevel.beaconscan.BeaconScanUtils
import cz.jalmevel.cityguide.MainActivity
import cz.jalmevel.cityguide.R
import cz.jalmevel.cityguide.preparator.CityguidePreparatorRepository
import cz.jalmevel.cityguide.utils.NetworkUtils
import cz.jalmevel.cityguide.widget.SwichWidget
import cz.jalmevel.cityguide.widget.W
import cz.jalmevel.et_kutils.EtColorRes
import cz.jalmevel.et_kutils.getAppContext
import cz.jalmevel.et_kutils.getDp
import cz.jalmevel.et_kutils.widgetBase.widgets.ImageWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.RoundedButtonWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.SpaceWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.TextWidget
import cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SettingsFragment : BaseDynamicWidgetFragmentV2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sectionTitle = "Nastavení"
    }

    /**
     * The observer uses the fragment as its lifecycle owner, so every emission while the fragment
     * is active replaces the whole model.
     */
    override fun showData() {
        val preparator = CityguidePreparatorRepository()
        preparator.updateContentUrlLiveData.observe(this, Observer { contentUrl ->
            val prefs: SharedPreferences? = activity?.getPreferences(Context.MODE_PRIVATE)
            // Falls back to true when the key is missing or there is no activity. The stored value
            // always equals the switch's last checked state, so true shows the switch on.
            val notifications = prefs?.getBoolean("cz.jalmevel.OPT_OUT_NOTIFICATIONS", true)
                    ?: true

            val model = MyDynamicWidgetListModel()

            model.add(TextWidget().apply {
                textSizePx = getDp(18f)
                textColorRes = R.color.black
                text = "Notifikace"
            })

            model.add(SwichWidget().apply {
                title = "Aktivní hledání bodů zájmu"
                // The initial state is read from BeaconScanUtils with the application context, not
                // from prefs.
                checked = BeaconScanUtils.getBeaconScanEnabled(getAppContext())
                // Switching on starts nothing here. It only shows the Bluetooth dialog, and only
                // if the host is a MainActivity; with any other host the switch stays on with no
                // effect.
                onCheckedChange = { value ->
                    if (value) {
                        (activity as? MainActivity)?.let { mainActivity ->
                            BeaconScanUtils.enableBluetoothDialogShow(
                                    mainActivity,
                                    {
                                        // One dialog outcome hands over to MainActivity's
                                        // location-permission request for beacons.
                                        mainActivity.requestLocationPermissionForBeacons()
                                    },
                                    {
                                        // The other outcome flips this same switch back to
                                        // unchecked.
                                        this@apply.setCheckedFun(false)
                                    }
                            )
                        }
                    } else {
                        // Without a context scanning is not stopped, but the flag below is still
                        // cleared when prefs exist.
                        context?.let {
                            BeaconScanUtils.stopBeaconScanning(it)
                        }
                        // MainActivity sets the flag when scanning starts and restarts it from there.
                        prefs?.edit()?.putBoolean("cz.jalmevel.BEACON_SCAN_ON", false)?.apply()
                    }
                }
            })

            model.add(W.separatorWidget())

            model.add(SwichWidget().apply {
                title = "Důležitá upozornění"
                checked = notifications
                onCheckedChange = { value ->
                    if (activity?.getPreferences(Context.MODE_PRIVATE) != null) {
                        // Sets the push subscription in OneSignal before the choice is persisted.
                        OneSignal.setSubscription(value)

                        prefs?.edit()?.apply {
                            putBoolean("cz.jalmevel.OPT_OUT_NOTIFICATIONS", value)
                            apply()
                        }
                    }

                }
            })

            model.add(W.separatorWidget())

            model.add(TextWidget().apply {
                textSizePx = getDp(18f)
                textColorRes = R.color.black
                text = "Aplikace"
            })

            model.add(RoundedButtonWidget().apply {
                onClickListener = View.OnClickListener {
                    // A detached fragment ignores the click, and so does an offline device, which
                    // also gets a toast.
                    if (activity == null) return@OnClickListener
                    if (!NetworkUtils.isOnline()) {
                        Toast.makeText(getAppContext(), getString(R.string.no_internet_update), Toast.LENGTH_SHORT).show()
                        return@OnClickListener
                    }

                    // The loading indicator shown here is hidden only inside the import callback
                    // below.
                    w.showLoading()
                    // The callback receives an error code and message. The third, empty lambda
                    // passes no handling for that parameter.
                    CityguidePreparatorRepository().import(activity!!, { errorCode: Int?, errorMsg: String? ->
                        GlobalScope.launch(Dispatchers.Default) {
                            GlobalScope.launch(Dispatchers.Main) {
                                hideLoading()
                                // The loading indicator is hidden on any result. The success toast
                                // appears only when there is no error code and the message is null
                                // or blank; otherwise the user is told the update failed.
                                if (errorCode == null && (errorMsg == null || errorMsg.isBlank()))
                                    Toast.makeText(getAppContext(), "Data v aplikaci jsou nyní aktuální.", Toast.LENGTH_SHORT).show()
                                else
                                    Toast.makeText(getAppContext(), "Data se nepodařilo aktualizovat.", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }, {})
                }

                text = "aktualizovat"
                heightPx = getDp(46)
                roundRadiusPx = getDp(23f)
                widthPx = MATCH_PARENT
                strokeWidthPx = getDp(1)
                fillColor = EtColorRes(R.color.white)
                textColorRes = R.color.gray_darker
                strokeColorRes = R.color.gray
                typeface = Typeface.NORMAL
            })

            model.add(ImageWidget().apply {
                paddingLeftPx = getDp(8)
                paddingRightPx = getDp(8)
                drawableRes = R.drawable.logo
                scaleType = ImageView.ScaleType.FIT_CENTER
                heightPx = getDp(60)
                widthPx = MATCH_PARENT
            })

            model.add(SpaceWidget().apply {
                // A weight of 1 lets the spacer take the leftover height between the logo and the
                // version line.
                weight = 1
            })

            // When the emitted URL is null the version line is omitted and the list ends with the
            // spacer.
            if (contentUrl != null)
                model.add(W.versionWidget(contentUrl))

            // If the adapter is null the rebuilt model is dropped and the screen keeps its old
            // content.
            w.adapter?.updateData(model)
        })
    }
}
