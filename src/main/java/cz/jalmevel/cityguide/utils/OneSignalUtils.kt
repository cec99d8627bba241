package cz.jalmevel.cityguide.utils

import android.content.Context

import com.onesignal.OneSignal

import cz.jalmevel.cityguide.RandomString
import cz.jalmevel.et_kutils.getAppContext

class OneSignalUtils {

    companion object {
        fun getId(): String {
            val prefs = getAppContext().getSharedPreferences(OneSignal::class.java.simpleName, Context.MODE_PRIVATE)
            // Without a stored player id, each call returns a new random X_ id that is never
            // saved.
            val playerId = prefs.getString("GT_PLAYER_ID", "X_" + RandomString(32).nextString())

            return playerId ?: "X_" + RandomString(32).nextString()
        }
    }
}
