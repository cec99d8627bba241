/*
 * Extension functions on Context and Activity that build and immediately show dialogs. Most use
 * Anko alert builders with fixed button labels. One shows a plain Dialog that fills the window
 * with a given layout, and the last uses the platform AlertDialog builder. Only the fullscreen
 * variant returns its dialog, so callers can reach its views or dismiss it.
 */
package cz.jalmevel.et_kutils

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.Window
import org.jetbrains.anko.alert

fun Context.showVersionDialog(name: String, code: Int) {
    alert {
        title = "Version"
        message = "name: $name\n" +
                "code: $code"
        positiveButton("OK") {}
    }.show()
}

fun Context.showOkDialog(title: String, text: String, okAction: ((DialogInterface) -> Unit)? = null) {
    alert {
        this.title = title
        message = text
        // With cancelling disabled, back presses and outside taps are ignored, so the dialog
        // closes only through a button.
        isCancelable = false

        // A null callback becomes an empty lambda, so pressing the button just closes the dialog.
        positiveButton("OK", okAction ?: {})
    }.show()
}

fun Context.showOkCancelDialog(title: String, text: String, okAction: ((DialogInterface) -> Unit)? = null, cancelAction: ((DialogInterface) -> Unit)? = null) {
    alert {
        this.title = title
        message = text
        isCancelable = false

        positiveButton("OK", okAction ?: {})
        negativeButton("Zrušit", cancelAction ?: {})
    }.show()
}

fun Context.showYesNoDialog(title: String, text: String, okAction: ((DialogInterface) -> Unit)? = null, cancelAction: ((DialogInterface) -> Unit)? = null) {
    alert {
        this.title = title
        message = text
        isCancelable = false

        positiveButton("Ano", okAction ?: {})
        negativeButton("Ne", cancelAction ?: {})
    }.show()
}

fun Context.showMissingImplementationDialog() {
    alert {
        title = "Funkce není implementována"
        message = "Na této funkci se pracuje, omlouváme se."
        isCancelable = false

        positiveButton("OK") {}
    }.show()
}

fun Activity.getAndShowFullscreenDialog(activity: Activity, layoutRes: Int): Dialog {
    val dialog = Dialog(activity, android.R.style.Theme_Dialog)
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog.setContentView(layoutRes)

    // The window size is set after the content view, so the dialog stretches to the full width and
    // height.
    dialog.window?.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT)

    // The transparent window background leaves only the layout's own background visible.
    dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

    // Unlike the alert helpers, an outside touch cancels this dialog.
    dialog.setCanceledOnTouchOutside(true)
    dialog.show()

    return dialog
}

/**
 * Zobrazi jeden AlertDialog
 */
fun Activity.showAlertDialog(text: String) {
    // Both button handlers are empty, so either button only closes the dialog.
    AlertDialog.Builder(this)
            .setTitle("")
            .setMessage(text)
            .setPositiveButton(getString(R.string.ok)) { dialog, which -> }
            .setNegativeButton(getString(R.string.cancel)) { dialog, which -> }
            .show()
}
