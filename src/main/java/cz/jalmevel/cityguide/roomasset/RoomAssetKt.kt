@file:JvmName("RoomAssetKt")

package cz.jalmevel.cityguide.roomasset

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * Looked up again on every access; nothing is cached here.
 */
inline val Context.defaultSharedPreferences: SharedPreferences
    get() = PreferenceManager.getDefaultSharedPreferences(this)
