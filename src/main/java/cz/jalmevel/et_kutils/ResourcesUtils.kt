package cz.jalmevel.et_kutils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

@ColorInt
fun getETColor(context: Context, @ColorRes res: Int): Int = ContextCompat.getColor(context, res)

@ColorInt
@JvmName("contextGetETColor")
fun Context.getETColor(@ColorRes res: Int): Int = getETColor(this, res)

/**
 * Loads a drawable (vectors included; a colour resource gives a ColorDrawable) and tints a mutated
 * copy when tint is given, so other users of the same resource keep their colour.
 */
fun getETDrawable(context: Context, @DrawableRes res: Int, @ColorInt tint: Int? = null): Drawable? {
    val drawable = AppCompatResources.getDrawable(context, res) ?: return null
    if (tint == null) return drawable
    return DrawableCompat.wrap(drawable.mutate()).also { DrawableCompat.setTint(it, tint) }
}

@JvmName("contextGetETDrawable")
fun Context.getETDrawable(@DrawableRes res: Int, @ColorInt tint: Int?): Drawable? = getETDrawable(this, res, tint)

/**
 * Draws the drawable into a bitmap of its intrinsic size (at least 1x1 px), so vector drawables can
 * be used where a Bitmap is required.
 */
fun Context.getETBitmap(@DrawableRes res: Int): Bitmap {
    val drawable = AppCompatResources.getDrawable(this, res)!!
    if (drawable is BitmapDrawable && drawable.bitmap != null) return drawable.bitmap
    val bitmap = Bitmap.createBitmap(
        drawable.intrinsicWidth.coerceAtLeast(1),
        drawable.intrinsicHeight.coerceAtLeast(1),
        Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(bitmap)
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)
    return bitmap
}
