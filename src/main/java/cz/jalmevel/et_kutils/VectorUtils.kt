package cz.jalmevel.et_kutils

import android.content.Context
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

/**
 * Compound drawables from resources, vectors included, tinted with a colour int. A null resource
 * clears that side, so a reused view keeps nothing from an earlier bind.
 */
object VectorUtils {

    fun setCompoundDrawablesWithIntrinsicBounds(
        context: Context,
        view: TextView,
        @DrawableRes left: Int?,
        @ColorInt leftTint: Int?,
        @DrawableRes right: Int?,
        @ColorInt rightTint: Int?
    ) {
        view.setCompoundDrawablesWithIntrinsicBounds(
            left?.let { getETDrawable(context, it, leftTint) },
            null,
            right?.let { getETDrawable(context, it, rightTint) },
            null
        )
    }

    fun setCompoundDrawablesWithIntrinsicBoundsTop(context: Context, button: TextView, @DrawableRes top: Int, @ColorInt tint: Int) {
        button.setCompoundDrawablesWithIntrinsicBounds(null, getETDrawable(context, top, tint), null, null)
    }
}
