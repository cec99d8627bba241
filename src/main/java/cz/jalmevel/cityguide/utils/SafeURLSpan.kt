/*
 * A link span that opens its URL in a Chrome custom tab with the given toolbar colour. If
 * launching throws anything, it shows a short Czech toast instead of passing the error on.
 */
package cz.jalmevel.cityguide.utils

import android.text.style.URLSpan
import android.view.View
import android.widget.Toast

import cz.jalmevel.et_kutils.ChromeTabUtils
import cz.jalmevel.et_kutils.getAppContext

class SafeURLSpan(url: String, val toolbarColor: Int) : URLSpan(url) {

    override fun onClick(widget: View) {
        try {
            ChromeTabUtils.launch(url, toolbarColor)
        } catch (e: Throwable) {
            val toast = Toast.makeText(getAppContext(), "Nelze otevřít odkaz.", Toast.LENGTH_SHORT)
            toast.show()
        }
    }

}
