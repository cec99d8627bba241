package cz.jalmevel.et_kutils

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes

/**
 * Runs block with ctx as its receiver.
 */
fun context(ctx: Context, block: Context.() -> Unit) = ctx.block()

/**
 * An alert in the given theme (0 = the context's default), configured by init; show() shows it.
 */
fun Context.alert(
    message: CharSequence,
    title: CharSequence?,
    iconResource: Int?,
    themeResId: Int,
    init: EtAlertBuilder.() -> Unit
): EtAlertBuilder = EtAlertBuilder(AlertDialog.Builder(this, themeResId)).apply {
    builder.setMessage(message)
    title?.let { builder.setTitle(it) }
    iconResource?.let { builder.setIcon(it) }
    init()
}

class EtAlertBuilder(val builder: AlertDialog.Builder) {

    fun positiveButton(@StringRes buttonText: Int, onClicked: (DialogInterface) -> Unit) {
        builder.setPositiveButton(buttonText) { dialog, _ -> onClicked(dialog) }
    }

    fun neutralPressed(buttonText: String, onClicked: (DialogInterface) -> Unit) {
        builder.setNeutralButton(buttonText) { dialog, _ -> onClicked(dialog) }
    }

    fun show(): AlertDialog = builder.show()
}
