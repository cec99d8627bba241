/*
 * Resolves a color resource and can scale its alpha from a 0 to 100 percentage.
 */
package cz.jalmevel.et_kutils

import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

object ColorUtils {
    @ColorInt
    fun getColor(context: Context, @ColorRes colorId: Int, alpha: Int = 100) : Int {
        val color = ContextCompat.getColor(context, colorId)
        if(alpha == 100) {
            return color
        } else {
            // Replaces the resource's own alpha: for example, alpha 50 gives 0.5, and (255 *
            // 0.5).toInt() gives 127.
            val alphaAdjust = alpha / 100f
            return Color.argb((255f * alphaAdjust).toInt(), Color.red(color), Color.green(color), Color.blue(color))
        }
    }
}
