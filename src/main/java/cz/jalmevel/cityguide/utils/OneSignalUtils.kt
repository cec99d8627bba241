package cz.jalmevel.cityguide.utils

import android.content.Context

import com.onesignal.OneSignal

import cz.jalmevel.cityguide.RandomString
import cz.jalmevel.et_kutils.getAppContext

class OneSignalUtils {

    companion object {
        fun getId(): String {
            val prefs = getAppContext().getSharedPreferences(OneSignal::class.java.simpleName, Context.MODE_PRIVATE)
            // Without a stored player id, one random X_ id is made and kept, so the servers see
            // the same user on every call.
            val playerId = prefs.getString("GT_PLAYER_ID", null)
                ?: prefs.getString("X_PLAYER_ID", null)
                ?: ("X_" + RandomString(32).nextString()).also { prefs.edit().putString("X_PLAYER_ID", it).apply() }

            return playerId
        }
    }
}
