/*
 * Turns an HTML string into a spannable with clickable links. The HTML is parsed, bare addresses
 * are linkified, and then the HTML's own links are laid back on top. linkifyTextViewEmails puts
 * the result on a TextView.
 */
package cz.jalmevel.cityguide.utils

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.widget.TextView

import cz.jalmevel.et_kutils.html.HtmlExtended

class AppUtils {
    companion object {
        fun linkifyHtml(html: String, linkifyMask: Int, toolbarColor:Int): Spannable {
            val text = HtmlExtended.fromHtml(html)
            val sp = SpannableStringBuilder(text)
            // Links are collected from the builder before Linkify runs, because addLinks with a
            // nonzero mask drops any URLSpans already on the spannable it changes.
            val urls = sp.getSpans<URLSpan>(0, sp.length, URLSpan::class.java)
            val spannable = SpannableString(sp)
            Linkify.addLinks(spannable, linkifyMask)

            // re-apply the original HTML links as safe spans on top of the linkified text
            for (span in urls) {
                // Offsets come from the builder, which Linkify never touched, and they match the
                // copied spannable's text.
                val end = sp.getSpanEnd(span)
                val start = sp.getSpanStart(span)
                val url = span.url
                spannable.setSpan(SafeURLSpan(url, toolbarColor), start, end, 0)
            }

            return spannable
        }

        fun linkifyTextViewEmails(tv: TextView, text:String, toolbarColor:Int) {
            // Both emails and web addresses are linkified, and clicks work only with
            // LinkMovementMethod set.
            tv.text = linkifyHtml(text, Linkify.EMAIL_ADDRESSES or Linkify.WEB_URLS, toolbarColor)
            tv.linksClickable = true
            tv.movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
