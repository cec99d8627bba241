/*
 * Draws a fixed-height row, a gap or divider, with its own margins and background colour, all set
 * in bind from the pixel fields and a colour resource.
 */
package cz.jalmevel.et_kutils.widgetBase.widgets

import androidx.annotation.ColorRes
import androidx.recyclerview.widget.RecyclerView
import cz.jalmevel.et_kutils.R
import cz.jalmevel.et_kutils.getAppContext
import cz.jalmevel.et_kutils.getDp
import cz.jalmevel.et_kutils.getETColor

class SpaceWidget : MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {

    override val viewLayoutId: Int
        get() = R.layout.widget_space

    /**
     * Defaults to a one-dp line with zero margins and a transparent colour.
     */
    var heightPx: Int = getDp(1)

    var marginLeftPx: Int =  getDp(0)
    var marginRightPx: Int = getDp(0)
    var marginTopPx: Int = getDp(0)
    var marginBottomPx: Int = getDp(0)

    @ColorRes
    var color: Int = R.color.transparent

    override fun bind(holder: MyDynamicWidget.DynamicViewHolder) {
        holder.itemView.apply {
            layoutParams.height = heightPx

            ((layoutParams as  RecyclerView.LayoutParams)).let {
                it.setMargins(marginLeftPx, marginTopPx, marginRightPx, marginBottomPx)
                layoutParams = it
            }

            setBackgroundColor(getETColor(getAppContext(), color))
        }
    }
}
