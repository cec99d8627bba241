package cz.jalmevel.et_kutils

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.fragment.app.FragmentActivity

object ChromeTabUtils {

    var mCustomTabsClient: CustomTabsClient? = null

    var connection : CustomTabsServiceConnection = object : CustomTabsServiceConnection() {
        override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
            mCustomTabsClient = client
        }
        override fun onServiceDisconnected(name: ComponentName) {

        }
    }


    fun prepare(activity: FragmentActivity) {
        val packageName = "com.android.chrome"
        // The bind is asynchronous, so the client is set later by the connection callback. On a
        // first call it is still null and no warmup happens. It is bound for the app, as the
        // connection is one for the app, so no activity's destroy leaves it bound.
        val res = CustomTabsClient.bindCustomTabsService(activity.applicationContext, packageName, connection)
        if (res) {
            mCustomTabsClient?.warmup(0)
        }
    }


    fun launch(url: String, toolbarColor: Int, context: Context = getAppContext()) {

        var url = url
        if (!url.startsWith("http")) {
            url = "http://$url"
        }

        val customTabsIntent = CustomTabsIntent.Builder()
            .setToolbarColor(toolbarColor)
            .setStartAnimations(context, R.anim.slide_in_right, R.anim.slide_out_left)
            .setExitAnimations(context, R.anim.slide_in_left, R.anim.slide_out_right)
            .build()

        // Needed because the default context is the application context, which can't start an
        // activity without a new task.
        customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        customTabsIntent.launchUrl(context, Uri.parse(url))
    }

}
