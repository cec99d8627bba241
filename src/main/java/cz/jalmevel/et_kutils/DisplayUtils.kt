package cz.jalmevel.et_kutils

import android.app.Activity
import android.content.res.Resources
import android.util.DisplayMetrics

/**
 * dp to px conversions. They use the system display metrics, so they work before the application
 * context is set (Defaults is initialised with them).
 */
object DisplayUtils {

    fun dpToPx(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

    fun getDisplayHeightPx(activity: Activity): Int = metrics(activity).heightPixels

    fun getDisplayWidthPx(activity: Activity): Int = metrics(activity).widthPixels

    private fun metrics(activity: Activity) = DisplayMetrics().also {
        activity.windowManager.defaultDisplay.getMetrics(it)
    }
}

fun getDispleyHeightPx(activity: Activity): Int = DisplayUtils.getDisplayHeightPx(activity)

fun getDispleyWidthPx(activity: Activity): Int = DisplayUtils.getDisplayWidthPx(activity)

// The function and the extension forms share JVM signatures, so the extensions get other JVM names.
fun getDp(dp: Int): Int = DisplayUtils.dpToPx(dp.toFloat()).toInt()

fun getDp(dp: Float): Float = DisplayUtils.dpToPx(dp)

@JvmName("intGetDp")
fun Int.getDp(): Int = getDp(this)

@JvmName("floatGetDp")
fun Float.getDp(): Float = getDp(this)

val Int.dp: Int
    @JvmName("intDp") get() = getDp(this)

val Float.dp: Float
    @JvmName("floatDp") get() = getDp(this)
