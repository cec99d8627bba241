package cz.jalmevel.et_kutils

import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.annotation.DrawableRes

/**
 * Builds toolbar action items and remembers each item's click action by its item id.
 */
class EtMenu {

    private val actions = HashMap<Int, () -> Unit>()

    fun Menu.createMenuItem(title: String, @DrawableRes drawableRes: Int, onClick: () -> Unit, actionView: View? = null): MenuItem? {
        val itemId = View.generateViewId()
        actions[itemId] = onClick
        return add(Menu.NONE, itemId, Menu.NONE, title).apply {
            setIcon(drawableRes)
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            actionView?.let { this.actionView = it }
        }
    }

    /**
     * True when the item is one of these, whose action then ran.
     */
    fun onItemClicked(itemId: Int): Boolean = actions[itemId]?.invoke() != null
}
