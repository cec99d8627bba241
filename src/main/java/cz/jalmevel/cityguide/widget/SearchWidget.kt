/*
 * A search row, created with a fixed id in both numeric and string form, that sends every edit of
 * its text field to onTextChanged. The cancel button shows only while the text is not blank. It
 * clears the field, which in turn sends an empty string to onTextChanged. A tap on the container
 * opens the keyboard, and the keyboard's search action closes it again.
 */
package cz.jalmevel.cityguide.widget

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

import cz.jalmevel.cityguide.R
import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.visible
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget

import kotlinx.android.synthetic.main.widget_search.view.*

@Suppress("FunctionName")
class SearchWidget: MyDynamicWidget<MyDynamicWidget.DynamicViewHolder>(321568L, "321568") {
    @LayoutRes
    override val viewLayoutId: Int = R.layout.widget_search

    // Receives the whole current text after each change; this includes "" when the cancel button
    // clears the field.
    var onTextChanged: ((String) -> Unit)? = null

    var cursorColor: Int? = null

    override fun bind(holder: MyDynamicWidget.DynamicViewHolder) {
        val item = holder.itemView
        item.searchContainer.setOnClickListener {
            showSoftKeyboard(item.editSearch)
        }

        // Sets the starting visibility from any text the field already holds, since the watcher
        // reacts only to later edits.
        item.btnCancel.visible(item.editSearch.text.toString().isNotBlank())
        item.btnCancel.setOnClickListener {
            // This passes through the watcher, which reports "" and hides the cancel button.
            item.editSearch.setText("")
            hideKeyboardAndClearFocus(item.editSearch)
        }

        // The search icon goes in the left drawable slot and is set again on every bind.
        item.editSearch.setCompoundDrawablesWithIntrinsicBounds(
            AppCompatResources.getDrawable(
                item.context,
                R.drawable.ic_search_black_24dp
            ), null, null, null
        )

        // A view bound again keeps its field, so the watcher of the earlier bind goes first and
        // each edit is forwarded once.
        (item.editSearch.getTag(R.id.editSearch) as? TextWatcher)?.let { item.editSearch.removeTextChangedListener(it) }
        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.toString()?.let { onTextChanged?.invoke(it) }
                item.btnCancel.visible(!s.isNullOrBlank())
            }
        }
        // The view's tag with key R.id.editSearch holds the watcher so the next bind can find it
        // and remove it.
        item.editSearch.setTag(R.id.editSearch, watcher)
        item.editSearch.addTextChangedListener(watcher)

        item.editSearch.setOnEditorActionListener(object :
            TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // The search key only closes the keyboard and drops focus, because searching
                // already happens as the text changes; other actions return false and keep their
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboardAndClearFocus(item.editSearch)
                    return true
                }
                return false
            }
        })
    }

    private fun hideKeyboardAndClearFocus(view: View) {
        // If the system service is not available, the hide step is skipped, but focus is still
        // cleared.
        ContextCompat.getSystemService(
            appContext,
            InputMethodManager::class.java
        )?.hideSoftInputFromWindow(
            view.windowToken, 0
        )
        view.clearFocus()
    }

    fun showSoftKeyboard(view: View) {
        // The keyboard is requested only once the view has actually taken focus, and SHOW_IMPLICIT
        // asks for it as an implicit request.
        if (view.requestFocus()) {
            ContextCompat.getSystemService(
                appContext,
                InputMethodManager::class.java
            )?.showSoftInput(
                view, InputMethodManager.SHOW_IMPLICIT
            )
        }
    }
}
