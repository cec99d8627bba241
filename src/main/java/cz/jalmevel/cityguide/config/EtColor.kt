/*
 * Wraps an Android color int built from a color resource or an RGB string. Each factory catches
 * any exception and returns the caller's default instead, which is magenta for resources and cyan
 * for strings.
 */
package cz.jalmevel.cityguide.config

import android.graphics.Color
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import cz.jalmevel.et_kutils.getAppContext

data class EtColor(val color: Int) {
    companion object {
        fun fromRes(@ColorRes resName: Int, default: EtColor = EtColor(Color.MAGENTA)): EtColor {
            var result = default
            try {
                result = EtColor(ContextCompat.getColor(getAppContext(), resName))
            } catch (e: Exception) {
                // ignore, return default value
            }

            return result
        }

        fun fromRgb(rgb: String, default: EtColor = EtColor(Color.CYAN)): EtColor {
            var result = default
            try {
                // Color.parseColor needs a leading #, so "ff0000" becomes "#ff0000", while a
                // string that already starts with # is kept as is.
                val colorString = if (!rgb.startsWith('#')) "#" + rgb else rgb
                result = EtColor(Color.parseColor(colorString))
            } catch (e: Exception) {
                // ignore, return default value
            }
            return result
        }
    }
}
