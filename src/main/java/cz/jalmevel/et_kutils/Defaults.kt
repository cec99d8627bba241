/*
 * Mutable shared defaults for text color, background color and padding, which callers may
 * reassign.
 */
package cz.jalmevel.et_kutils

import androidx.annotation.ColorRes

object Defaults {

    @ColorRes
    var textColor = R.color.black
    @ColorRes
    var backgroundColor = R.color.transparent

    var paddingTop = 10.getDp()
    var paddingRight = 10.getDp()
    var paddingLeft = 10.getDp()
    var paddingBottom = 10.getDp()
}
