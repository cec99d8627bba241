/*
 * Rebuilds the chip row from list on each bind and keeps list in step with the chips shown. A
 * close click first calls beforeChipsClosed with the text and this widget. It then removes the
 * text from list and the chip from the container.
 */
package cz.jalmevel.cityguide.widget

import android.widget.LinearLayout

import com.google.android.material.chip.Chip

import cz.jalmevel.cityguide.R
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.MyNoIdDynamicWidget

/**
 * Horizontal row of chips, one per text. Closing a chip asks the delegate first, then removes it.
 */
class ChipsWidget : MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {

    override val viewLayoutId: Int = R.layout.widget_chips

    var list: ArrayList<String> = arrayListOf()

    var delegate: IChipsDelegate? = null

    override fun bind(holder: MyDynamicWidget.DynamicViewHolder) {
        val container = holder.itemView.findViewById<LinearLayout>(R.id.chipsContainer)
        // Cleared first so that a repeated bind does not append chips after those of the previous
        // one.
        container.removeAllViews()
        list.forEach { text ->
            container.addView(Chip(container.context).apply {
                this.text = text
                isCloseIconVisible = true
                setOnCloseIconClickListener {
                    delegate?.beforeChipsClosed(text, this@ChipsWidget)
                    // remove drops only the first equal string, so with duplicate texts, closing
                    // either chip removes one entry.
                    list.remove(text)
                    container.removeView(this)
                }
            })
        }
    }
}
