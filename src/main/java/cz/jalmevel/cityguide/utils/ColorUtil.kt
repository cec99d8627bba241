package cz.jalmevel.cityguide.utils

import android.graphics.Color
import androidx.annotation.ColorInt

object ColorUtil {

    /**
     * The colour with each channel lowered by the given percent, alpha kept.
     */
    @ColorInt
    fun darken(@ColorInt color: Int, percent: Int): Int {
        val f = (100 - percent.coerceIn(0, 100)) / 100f
        return Color.argb(Color.alpha(color), (Color.red(color) * f).toInt(), (Color.green(color) * f).toInt(), (Color.blue(color) * f).toInt())
    }
}
