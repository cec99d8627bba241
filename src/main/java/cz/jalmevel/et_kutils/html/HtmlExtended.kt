/*
 * Parses HTML into a Spanned in HtmlCompat's legacy mode.
 */
package cz.jalmevel.et_kutils.html

import android.text.Spanned
import androidx.core.text.HtmlCompat

object HtmlExtended {

    fun fromHtml(html: String): Spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
}
