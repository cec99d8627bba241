// Replacement for html-textview's HtmlTextView (org.sufficientlysecure:html-textview, not served by
// the registries): a TextView that shows HTML through androidx.core.text.HtmlCompat.
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.text.HtmlCompat;

public class HtmlTextView extends AppCompatTextView {

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the HTML; img tags are drawn by the image getter (null leaves placeholders). */
    public void setHtml(String html, Html.ImageGetter imageGetter) {
        Spanned spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY, imageGetter, null);
        // Html ends block elements with newlines; the last ones would only add empty lines.
        int end = spanned.length();
        while (end > 0 && Character.isWhitespace(spanned.charAt(end - 1))) end--;
        setText(spanned.subSequence(0, end));
    }
}
