/*
 * Binds a colored header with a title and a switch, keeping the checked field in step with the
 * switch. Any change of the switch, whether it is tapped directly or toggled by a tap on the
 * container, updates checked and then forwards to onCheckedChanges. chengeCheckWithoutChange uses
 * the holder saved by bind to set the switch while its listener is detached, then reattaches the
 * same forwarding listener.
 */
package cz.jalmevel.cityguide.widget

import android.graphics.Color
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import cz.jalmevel.cityguide.R
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.MyNoIdDynamicWidget

class FilterHeaderWidget: MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {

    override val viewLayoutId= R.layout.widget_filter_header

    var headerText =""
    var backgroundColor= Color.parseColor("#99b6245c")
    var checked=false
    var onCheckedChanges: CompoundButton.OnCheckedChangeListener? = null
    var lastHolder: MyDynamicWidget.DynamicViewHolder? = null

    // Sets the switch state without notifying onCheckedChanges
    fun chengeCheckWithoutChange(value: Boolean=false){
        // Kept in step, so a later row switch under this header sees it off.
        checked = value
        lastHolder?.let {
            val itemView=
                it.itemView
            itemView?.let {
                val view =
                    it.findViewById<SwitchCompat>(R.id.switchFilter)
                view?.let {
                    // Without detaching, setting isChecked would fire the listener and call
                    // onCheckedChanges. Before any bind, lastHolder is null and only checked
                    // changes.
                    it.setOnCheckedChangeListener(null)
                    it.isChecked= value
                    it.setOnCheckedChangeListener (object: CompoundButton.OnCheckedChangeListener{
                        override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
                            checked=isChecked
                            onCheckedChanges?.onCheckedChanged(button, isChecked)
                        }

                    })

                }
            }
        }
    }

    override fun bind(holder: MyDynamicWidget.DynamicViewHolder) {
        super.bindDefault(holder)
        lastHolder=holder
        holder.itemView.findViewById<ConstraintLayout>(R.id.container).setBackgroundColor(backgroundColor)

        // The toggle goes through the switch, so the listener runs. For example, with checked
        // false a tap turns the switch on, checked becomes true and onCheckedChanges receives
        // true.
        holder.itemView.findViewById<ConstraintLayout>(R.id.container).setOnClickListener {
            holder.itemView.findViewById<SwitchCompat>(R.id.switchFilter).isChecked = !checked
        }
        holder.itemView.findViewById<TextView>(R.id.textHeader).text= headerText

        // A recycled holder's switch may still carry another widget's listener; clearing it first
        // keeps the restore of checked from reaching that listener.
        holder.itemView.findViewById<SwitchCompat>(R.id.switchFilter).setOnCheckedChangeListener(null)


        holder.itemView.findViewById<SwitchCompat>(R.id.switchFilter).isChecked=checked


        holder.itemView.findViewById<SwitchCompat>(R.id.switchFilter).setOnCheckedChangeListener (object: CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
                checked=isChecked
                onCheckedChanges?.onCheckedChanged(button, isChecked)
            }

        })
    }
}
