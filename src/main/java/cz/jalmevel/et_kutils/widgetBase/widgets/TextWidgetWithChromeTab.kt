/*
 * Binds a text widget's settings onto a recycled view holder's HtmlTextView and the LinearLayout
 * around it. bindDefault runs the parent's default binding and then sets the text color. bind
 * reapplies the layout and content settings each time: gravity, pixel size, content, line spacing,
 * font and style, link color, caps, click handling and side drawables. Text that looks like markup
 * goes to TextWidgetUtils.linkifyTextViewEmails together with toolbarColor, and other text is set
 * as it is. The properties are only read during binding, so a change shows on the next bind.
 */
package cz.jalmevel.et_kutils.widgetBase.widgets

import android.graphics.Color
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.URLSpan
import android.text.util.Linkify
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.ResourcesCompat
import cz.jalmevel.et_kutils.Defaults
import cz.jalmevel.et_kutils.R
import cz.jalmevel.et_kutils.TextWidgetUtils
import cz.jalmevel.et_kutils.VectorUtils
import cz.jalmevel.et_kutils.getDp
import cz.jalmevel.et_kutils.html.HtmlExtended
import org.sufficientlysecure.htmltextview.HtmlTextView

open class TextWidgetWithChromeTab

    : MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {

    // The layout must hold an HtmlTextView with id textView and a LinearLayout with id
    // contentLinearLayout, because both bind methods look the views up by these ids.
    override val viewLayoutId = R.layout.widget_text

    var text = ""

    open var gravity = Gravity.LEFT

    // Kept in pixels and applied with COMPLEX_UNIT_PX, so a value assigned directly must already
    // be in pixels.
    var textSizePx = getDp(14f)

    // When null, bind skips setLinkTextColor, and a recycled holder keeps whatever link color it
    // had before.
    @ColorInt
    var linkColor: Int? = null

    // Read only on the markup path, where it is handed to linkifyTextViewEmails. Plain text
    // ignores it.
    @ColorInt
    var toolbarColor = Color.WHITE

    // Passed with drawableRightColorRes to VectorUtils on every bind.
    var drawableRight: Int? = null

    var drawableLeft: Int? = null

    var drawableRightColorRes = R.color.black

    var drawableLeftColorRes = R.color.black

    // When null, setLineSpacing is skipped, so a recycled view keeps its earlier spacing.
    var linespacingMultiplier: Float? = null

    // A style constant, given as the second argument of setTypeface and applied to the view's
    // current typeface.
    var typeface: Int? = null

    var fontRes : Int? = null

    // Only bindDefault reads this, falling back to Defaults.textColor. bind does not apply it
    // again.
    @ColorRes
    var textColorRes: Int? = null

    var textAllCaps = false

    override fun bindDefault(holder: MyDynamicWidget.DynamicViewHolder) {
        super.bindDefault(holder)

        val itemView = holder.itemView

        itemView.findViewById<HtmlTextView>(R.id.textView).setTextColor(
                AppCompatResources.getColorStateList(
                        itemView.context.applicationContext,
                        textColorRes ?: Defaults.textColor)
        )
    }

    override fun bind(holder: MyDynamicWidget.DynamicViewHolder) {
        val itemView = holder.itemView

        itemView.findViewById<HtmlTextView>(R.id.textView).gravity = gravity

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The "lnum" font feature asks for lining numerals. setFontFeatureSettings exists only
            // from Lollipop, hence the version check.
            itemView.findViewById<HtmlTextView>(R.id.textView).setFontFeatureSettings("lnum")
        }

        itemView.findViewById<HtmlTextView>(R.id.textView).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx)

        // Counts as markup only when both "<" and ">" occur, or both "&lt;" and "&gt;". "a < b"
        // alone stays plain text, and so does empty text.
        if (text.isNotEmpty()
                && ((text.contains("<") && text.contains(">"))
                || (text.contains("&lt;") && text.contains("&gt;")))) {

            TextWidgetUtils.linkifyTextViewEmails(itemView.findViewById<HtmlTextView>(R.id.textView), text, toolbarColor)

        } else {
           itemView.findViewById<HtmlTextView>(R.id.textView).text = text
        }

        linespacingMultiplier?.let {
            itemView.findViewById<HtmlTextView>(R.id.textView).setLineSpacing(0f, it)
        }

        // Font before style, so that the style step below adds bold or italic to this font.
        fontRes?.let {
            itemView.findViewById<HtmlTextView>(R.id.textView).typeface = ResourcesCompat.getFont(itemView.context, it)
        }

        typeface?.let {
            // Passes the view's current typeface, which is the fontRes font if one was set, so the
            // style is added on top of it.
            itemView.findViewById<HtmlTextView>(R.id.textView).setTypeface(itemView.findViewById<HtmlTextView>(R.id.textView).typeface, it)
        }

        linkColor?.let {
            itemView.findViewById<HtmlTextView>(R.id.textView).setLinkTextColor(it)
        }

        itemView.findViewById<HtmlTextView>(R.id.textView).setAllCaps(textAllCaps)

        // Both branches set clickability and the listener, so a recycled holder never keeps an
        // earlier widget's click handler.
        if (onClickListener != null) {

            val linearLayout = itemView.findViewById<LinearLayout>(R.id.contentLinearLayout)
            linearLayout.isClickable = true
            linearLayout.setOnClickListener(onClickListener)

        } else {

            val linearLayout = itemView.findViewById<LinearLayout>(R.id.contentLinearLayout)
            linearLayout.isClickable = false
            linearLayout.setOnClickListener(null)

        }


        VectorUtils.setCompoundDrawablesWithIntrinsicBounds(
                holder.itemView.context,
                holder.itemView.findViewById<HtmlTextView>(R.id.textView),
                left = drawableLeft, right = drawableRight,
                leftTint = drawableLeftColorRes, rightTint = drawableRightColorRes
        )
    }

    private fun linkifyHtml(html: String, linkifyMask: Int): Spannable {
        val text = SpannableStringBuilder(HtmlExtended.fromHtml(html))
        val urls = text.getSpans(0, text.length, URLSpan::class.java)
        val spannableString = SpannableString(text)

        Linkify.addLinks(spannableString, linkifyMask)

        // Re-add the spans after linkifying.
        for (span in urls) {
            val start = text.getSpanStart(span)
            val end = text.getSpanEnd(span)
            val flags = 0
            spannableString.setSpan(span, start, end, flags)
        }

        return spannableString
    }
}
