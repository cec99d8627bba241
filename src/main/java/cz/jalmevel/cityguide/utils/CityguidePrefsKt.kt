@file:JvmName("CityguidePrefsKt")

package cz.jalmevel.cityguide.utils

import android.content.Context
import android.content.SharedPreferences

import cz.jalmevel.et_kutils.getAppContext

// The two files behind CityguidePrefs. They are first opened before App has its config, so they
// depend on the application context only.

fun createPrefs(): SharedPreferences =
    getAppContext().getSharedPreferences("cityguide_prefs", Context.MODE_PRIVATE)

fun createPrefsSurvey(): SharedPreferences =
    getAppContext().getSharedPreferences("cityguide_survey", Context.MODE_PRIVATE)
