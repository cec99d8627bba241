/*
 * Binds a text input row whose text, hint, enabled state, optional text watcher and optional click
 * button come from the widget's fields. bind remembers the holder so refresh can later push the
 * current text into that same view, and onViewRecycled detaches the watcher that bind attached.
 */
package cz.jalmevel.cityguide.widget

import android.text.TextWatcher
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import cz.jalmevel.cityguide.R
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.MyNoIdDynamicWidget

class EditTextWidget :
    MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {

    override val viewLayoutId = R.layout.widget_edit_text
    var hint: String? = null
    var isClikable: Boolean = false
    var text: String? = null
    var textWacher: TextWatcher? = null
    var editable: Boolean = true
    var lastHolder: MyDynamicWidget.DynamicViewHolder? = null

    /**
     * Does nothing before the first bind. The setText here notifies any watcher still attached,
     * unlike the first setText in bind.
     */
    fun refresh(){
        lastHolder?.let {
            it.itemView.findViewById<TextInputEditText>(R.id.textInputEditText)?.let {
                it.setText(text)
            }
        }
    }

    override fun bind(holder: MyDynamicWidget.DynamicViewHolder) {
        lastHolder=holder
        // Text is set before the watcher is added, so filling the view does not reach textWacher.
        holder.itemView.findViewById<TextInputEditText>(R.id.textInputEditText).setText(text)

        textWacher?.let {
            holder.itemView.findViewById<TextInputEditText>(R.id.textInputEditText).addTextChangedListener(it)
        }

        holder.itemView.findViewById<TextInputLayout>(R.id.textInputLayout).isEnabled=editable


        // The button only appears, and only gets the click listener, when isClikable is set.
        if(isClikable){

            holder.itemView.findViewById<FrameLayout>(R.id.button).visibility = View.VISIBLE
            holder.itemView.findViewById<FrameLayout>(R.id.button).setOnClickListener (onClickListener)
        }else {

            holder.itemView.findViewById<FrameLayout>(R.id.button).visibility = View.GONE
        }


        holder.itemView.findViewById<TextInputLayout>(R.id.textInputLayout).hint=hint

    }

    /**
     * Removing the watcher keeps a reused view from reporting another row's edits to this widget,
     * and stops a later bind from stacking a second copy of it.
     */
    override fun onViewRecycled(holder: MyDynamicWidget.DynamicViewHolder) {
        textWacher?.let {
            holder.itemView.findViewById<TextInputEditText>(R.id.textInputEditText).removeTextChangedListener(it)
        }
        super.onViewRecycled(holder)
    }

}
