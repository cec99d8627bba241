package cz.jalmevel.et_kutils

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable

/**
 * Has no members. The color extensions are the top-level functions below.
 */
object ColorsUtils {
}

fun Int.EtColorRes() = getETColor(getAppContext(), this)

// The call form EtColorRes(R.color.x); renamed on the JVM, where it equals the extension.
@JvmName("EtColorResOf")
fun EtColorRes(res: Int) = res.EtColorRes()

/**
 * Color.parseColor throws IllegalArgumentException for strings it can't parse, such as "#RRGGBB"
 * missing its '#'.
 */
fun String.EtColorHex() = Color.parseColor(this)


fun Context.getBackgroundDrawable(backgroundColor: Int, shape: Int = GradientDrawable.OVAL, strokeColor: Int?, strokeWidth: Float?): GradientDrawable {
    return GradientDrawable().apply {
        setColor(backgroundColor)
        this.shape = shape
        // A stroke is drawn only when both stroke values are given. The width is in dp and is
        // converted to px.
        if (strokeColor != null && strokeWidth != null) {
            setStroke(DisplayUtils.dpToPx(strokeWidth).toInt(), strokeColor)
        }
    }
}

fun Int.EtColor() = this
