// Replacement for the dialog helpers of Anko (org.jetbrains.anko:anko-commons, not served by the
// registries): alert { } and selector(), on android.app.AlertDialog.
package org.jetbrains.anko

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

/** Collects a dialog's parts; show() builds and shows it. */
interface AlertBuilder<out D : DialogInterface> {
    val ctx: Context
    var title: CharSequence?
    var message: CharSequence?
    var isCancelable: Boolean

    fun positiveButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit)
    fun positiveButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit)
    fun negativeButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit)
    fun neutralPressed(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit)
    fun build(): D
    fun show(): D
}

/** The builder on android.app.AlertDialog; themeResId 0 takes the context's dialog theme. */
class AndroidAlertBuilder(override val ctx: Context, private val themeResId: Int = 0) : AlertBuilder<AlertDialog> {
    override var title: CharSequence? = null
    override var message: CharSequence? = null
    override var isCancelable: Boolean = true
    private var positive: Pair<CharSequence, (DialogInterface) -> Unit>? = null
    private var negative: Pair<CharSequence, (DialogInterface) -> Unit>? = null
    private var neutral: Pair<CharSequence, (DialogInterface) -> Unit>? = null

    override fun positiveButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit) {
        positive = buttonText to onClicked
    }

    override fun positiveButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit) {
        positive = ctx.getText(buttonTextResource) to onClicked
    }

    override fun negativeButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit) {
        negative = buttonText to onClicked
    }

    override fun neutralPressed(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit) {
        neutral = buttonText to onClicked
    }

    override fun build(): AlertDialog {
        val builder = AlertDialog.Builder(ctx, themeResId)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(isCancelable)
        positive?.let { (text, action) -> builder.setPositiveButton(text) { dialog, _ -> action(dialog) } }
        negative?.let { (text, action) -> builder.setNegativeButton(text) { dialog, _ -> action(dialog) } }
        neutral?.let { (text, action) -> builder.setNeutralButton(text) { dialog, _ -> action(dialog) } }
        return builder.create()
    }

    override fun show(): AlertDialog = build().apply { show() }
}

fun Context.alert(init: AlertBuilder<DialogInterface>.() -> Unit): AlertBuilder<DialogInterface> =
    AndroidAlertBuilder(this).apply(init)

/** A list dialog; onClick gets the chosen item's index. */
fun Context.selector(title: CharSequence? = null, items: List<CharSequence>, onClick: (DialogInterface, Int) -> Unit) {
    AlertDialog.Builder(this)
        .setTitle(title)
        .setItems(items.toTypedArray()) { dialog, which -> onClick(dialog, which) }
        .show()
}
