/*
 * Loads a hex colour string from private shared preferences and turns it into a theme when the
 * object is constructed. The companion writes a new colour to the same key and restarts the
 * activity, so the next construction picks it up. The constructor calls setTheme, so it has to run
 * before views are inflated.
 */
package cz.jalmevel.cityguide.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import androidx.annotation.ColorInt
import cz.jalmevel.cityguide.R

class ThemeColors(context: Context) {
    @ColorInt
    var color: Int = 0

    private val isLightActionBar: Boolean
        get() {
            // The average channel value decides lightness, for example (255+255+200)/3 = 236,
            // which is above 210.
            return (Color.red(color) + Color.green(color) + Color.blue(color)) / 3 > 210
        }

    init {
        val sharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
        val colorString = sharedPreferences.getString(KEY, "004bff")!!
        color = Color.parseColor("#$colorString")

        if (isLightActionBar) context.setTheme(R.style.AppTheme)

        // This applies the style named T_ plus the hex string, such as T_004bff, on top of any
        // AppTheme set just before.
        context.setTheme(context.resources.getIdentifier("T_$colorString", "style", context.packageName))
    }

    companion object {
        private val NAME = "ThemeColors"
        private val KEY = "color"

        fun setNewThemeColor(activity: Activity, red: Int, green: Int, blue: Int) {

            // Integer division runs before rounding, so each channel snaps down to a multiple of
            // 15, for example 200/15 = 13 and 13 × 15 = 195.
            var red  = 15 * Math.round((red  /15).toFloat())
            var green= 15 * Math.round((green/15).toFloat())
            var blue = 15 * Math.round((blue /15).toFloat())

            // Color.rgb sets alpha to ff, so the hex text is "ffRRGGBB" and substring(2) keeps
            // only RRGGBB.
            val colorHexString = Integer.toHexString(Color.rgb(red, green, blue)).substring(2)

            val sharedPreferences = activity.getSharedPreferences(NAME, Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            editor.putString(KEY, colorHexString)
            editor.apply()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                activity.recreate()
            } else {
                val i = activity.packageManager
                        .getLaunchIntentForPackage(activity.packageName)!!
                        .apply { addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) }
                activity.startActivity(i)
            }
        }
    }
}
