package cz.jalmevel.cityguide.widget

import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import cz.jalmevel.cityguide.R
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.MyNoIdDynamicWidget

/**
 * A title and a switch; a toggle by the user stores the state and calls onCheckedChange.
 */
class SwichWidget : MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {

    override val viewLayoutId: Int = R.layout.widget_swich

    var title: String = ""
    var checked: Boolean = false
    var onCheckedChange: ((Boolean) -> Unit)? = null

    private var lastHolder: MyDynamicWidget.DynamicViewHolder? = null

    /**
     * Sets the state and the last bound switch without calling onCheckedChange.
     */
    fun setCheckedFun(value: Boolean) {
        checked = value
        lastHolder?.let { bind(it) }
    }

    override fun bind(holder: MyDynamicWidget.DynamicViewHolder) {
        lastHolder = holder
        holder.itemView.run {
            findViewById<TextView>(R.id.textTitle).text = title
            val switch = findViewById<SwitchCompat>(R.id.switchFilter)
            // the listener goes on after the state, so restoring it reports nothing
            switch.setOnCheckedChangeListener(null)
            switch.isChecked = checked
            switch.setOnCheckedChangeListener { _, isChecked ->
                checked = isChecked
                onCheckedChange?.invoke(isChecked)
            }
            setOnClickListener { switch.toggle() }
        }
    }
}
