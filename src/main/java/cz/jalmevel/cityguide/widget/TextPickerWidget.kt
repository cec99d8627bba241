/*
 * The chosen key is kept in the widget rather than in the row's views, so every bind shows it
 * again. bind fills in the title and value and sets a row click listener. The listener builds the
 * dialog from the texts current at click time. A pick updates the key, the shown value and
 * onSelected in that order.
 */
package cz.jalmevel.cityguide.widget

import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import cz.jalmevel.cityguide.R
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.MyNoIdDynamicWidget

/**
 * A labelled choice: shows the chosen text, a tap opens the list of texts. texts maps key to
 * shown text; onSelected gets the chosen key.
 */
class TextPickerWidget : MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {

    override val viewLayoutId: Int = R.layout.widget_text_picker

    var title: String = ""
    var texts: Map<String, String> = emptyMap()
    var onSelected: ((String) -> Unit)? = null

    /**
     * Null, or a key missing from texts, shows an empty value.
     */
    private var selectedKey: String? = null

    /**
     * Takes effect at the next bind and does not call onSelected.
     */
    fun setSelectedItem(key: String) {
        selectedKey = key
    }

    override fun bind(holder: MyDynamicWidget.DynamicViewHolder) {
        holder.itemView.run {
            findViewById<TextView>(R.id.textTitle).text = title
            val value = findViewById<TextView>(R.id.textValue)
            value.text = selectedKey?.let { texts[it] } ?: ""
            setOnClickListener {
                // The key order is fixed once per click, so the dialog index which maps back to
                // the same key.
                val keys = texts.keys.toList()
                AlertDialog.Builder(context)
                    .setTitle(title)
                    .setItems(keys.map { texts.getValue(it) }.toTypedArray()) { _, which ->
                        selectedKey = keys[which]
                        // Sets the view directly, with no rebind, after the key is stored.
                        value.text = texts[keys[which]]
                        onSelected?.invoke(keys[which])
                    }
                    .show()
            }
        }
    }
}
