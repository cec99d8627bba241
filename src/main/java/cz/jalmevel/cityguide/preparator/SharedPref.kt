package cz.jalmevel.cityguide.preparator

import android.content.Context
import android.content.SharedPreferences
import cz.jalmevel.et_kutils.appContext

/**
 * The filter choices per section (keys "<guid>_selected_options", "<guid>_seen_options").
 */
val sharedPref: SharedPreferences by lazy {
    appContext.getSharedPreferences("cityguide_filters", Context.MODE_PRIVATE)
}
