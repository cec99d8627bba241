/*
 * Renders one text row. bindDefault sets the text colour, while bind applies gravity, size,
 * content, font, style, link colour, click handling and side drawables to the textView and
 * contentLinearLayout from the widget_text layout. Text that looks like markup goes through
 * setHtml with asset-backed images and clickable links; anything else is set as plain text. Most
 * nullable properties are skipped when null, so the view keeps whatever that step would otherwise
 * have changed.
 */
package cz.jalmevel.et_kutils.widgetBase.widgets

import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.util.TypedValue
import android.view.Gravity
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.ResourcesCompat
import cz.jalmevel.et_kutils.Defaults
import cz.jalmevel.et_kutils.R
import cz.jalmevel.et_kutils.VectorUtils
import cz.jalmevel.et_kutils.getAppContext
import cz.jalmevel.et_kutils.getDp
import cz.jalmevel.et_kutils.getETColor
import cz.jalmevel.et_kutils.html.HtmlExtended
import kotlinx.android.synthetic.main.widget_text.view.*
import org.sufficientlysecure.htmltextview.HtmlAssetsImageGetter

open class TextWidget : MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {

    override val viewLayoutId: Int
        get() = R.layout.widget_text

    var text: String = ""

    /**
     * Colour resource for the text; when null, bindDefault falls back to Defaults.textColor.
     */
    @ColorRes
    var textColorRes: Int? = null

    /**
     * Typeface style constant added over the current or font-resource typeface; null leaves the
     * style alone.
     */
    var typeface: Int? = null

    @ColorInt
    var linkColor: Int? = null

    open var gravity: Int = Gravity.LEFT
    /**
     * Stored in pixels, 14dp by default, and applied with COMPLEX_UNIT_PX so it is not scaled
     * again.
     */
    var textSizePx: Float = getDp(14f).toFloat()
    var drawableLeft: Int? = null
    var drawableLeftColorRes: Int= R.color.black
    var drawableRight: Int? = null
    var drawableRightColorRes: Int = R.color.black
    var linespacingMultiplier: Float? = null
    var textAllCaps = false

    var fontRes: Int? = null

    override fun bindDefault(holder: MyDynamicWidget.DynamicViewHolder) {
        super.bindDefault(holder)


        holder.itemView.apply {
            // Loaded as a ColorStateList through the application context, so a selector resource
            // with per-state colours also works.
            textView.setTextColor(AppCompatResources.getColorStateList(context.applicationContext, textColorRes ?: Defaults.textColor))
        }
    }

    override fun bind(holder: MyDynamicWidget.DynamicViewHolder) {

        holder.itemView.apply {
            textView.gravity = gravity
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // lnum asks the font for lining figures, so digits share the capital height; font
                // feature settings exist only from Lollipop.
                textView.fontFeatureSettings = "lnum"
            }

            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx)
            // Text counts as HTML if it contains both '<' and '>', or both "&lt;" and "&gt;".
            // "<b>x</b>" is rendered as HTML; "a < b" stays plain.
            if (text.isNotEmpty() && (text.contains("<") && text.contains(">") || text.contains("&lt;") && text.contains("&gt;"))) {
                textView.setHtml(text, HtmlAssetsImageGetter(textView))
                textView.linksClickable = true
                textView.movementMethod = LinkMovementMethod.getInstance()
            } else {
                textView.text = text
            }

            linespacingMultiplier?.let {
                // Zero extra spacing, so only the multiplier changes the line height.
                textView.setLineSpacing(0f, it)
            }

            fontRes?.let {
                textView.typeface = ResourcesCompat.getFont(context, it)
            }

            // Runs after fontRes so the style is applied on top of the chosen font; in the reverse
            // order the font would replace the style.
            typeface?.let {
                textView.setTypeface(textView.typeface, it)
            }

            linkColor?.let {
                textView.setLinkTextColor(it)
            }

            // Set on every bind so a recycled view does not keep a previous widget's value.
            textView.isAllCaps = textAllCaps

            // Both branches write the listener so a reused row never keeps another widget's click
            // handler.
            if(onClickListener != null) {
                contentLinearLayout.isClickable = true
                contentLinearLayout.setOnClickListener(onClickListener)
            } else {
                contentLinearLayout.isClickable = false
                contentLinearLayout.setOnClickListener(null)
            }

            VectorUtils.setCompoundDrawablesWithIntrinsicBounds(
                holder.itemView.context,
                textView,
                drawableLeft,
                drawableLeftColorRes,
                drawableRight,
                drawableRightColorRes)
        }
    }

    private fun linkifyHtml(html: String, linkifyMask: Int): Spannable {
        val text = SpannableStringBuilder(HtmlExtended.fromHtml(html))
        val urls = text.getSpans(0, text.length, URLSpan::class.java)
        val spannableString = SpannableString(text)
        Linkify.addLinks(spannableString, linkifyMask)
        // Re-apply the original URL spans, which Linkify removes
        for (span in urls) {
            val end = text.getSpanEnd(span)
            spannableString.setSpan(span, text.getSpanStart(span), end, 0)
        }

        return spannableString
    }

}
