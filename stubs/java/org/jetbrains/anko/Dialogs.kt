// Replacement for the dialog helpers of Anko (org.jetbrains.anko:anko-commons, not served by the
// registries): alert { } and selector(), on android.app.AlertDialog.
package org.jetbrains.anko

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

/** Collects a dialog's parts; show() builds and shows it. */
class AlertBuilder(val ctx: Context) {
    var title: CharSequence? = null
    var message: CharSequence? = null
    var isCancelable: Boolean = true
    private var positive: Pair<String, (DialogInterface) -> Unit>? = null
    private var negative: Pair<String, (DialogInterface) -> Unit>? = null

    fun positiveButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit) {
        positive = buttonText to onClicked
    }

    fun negativeButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit) {
        negative = buttonText to onClicked
    }

    fun show(): DialogInterface {
        val builder = AlertDialog.Builder(ctx)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(isCancelable)
        positive?.let { (text, action) -> builder.setPositiveButton(text) { dialog, _ -> action(dialog) } }
        negative?.let { (text, action) -> builder.setNegativeButton(text) { dialog, _ -> action(dialog) } }
        return builder.show()
    }
}

fun Context.alert(init: AlertBuilder.() -> Unit): AlertBuilder = AlertBuilder(this).apply(init)

/** A list dialog; onClick gets the chosen item's index. */
fun Context.selector(title: CharSequence? = null, items: List<CharSequence>, onClick: (DialogInterface, Int) -> Unit) {
    AlertDialog.Builder(this)
        .setTitle(title)
        .setItems(items.toTypedArray()) { dialog, which -> onClick(dialog, which) }
        .show()
}
