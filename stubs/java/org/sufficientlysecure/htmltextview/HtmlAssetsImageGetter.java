// Replacement for html-textview's HtmlAssetsImageGetter (org.sufficientlysecure:html-textview, not
// served by the registries): loads the images of <img src="..."> from the app's assets.
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

public class HtmlAssetsImageGetter implements Html.ImageGetter {

    private final Context context;

    public HtmlAssetsImageGetter(TextView textView) {
        this.context = textView.getContext();
    }

    /** The asset at this path at its own size, or null when there is none. */
    @Override
    public Drawable getDrawable(String source) {
        try (InputStream in = context.getAssets().open(source)) {
            Drawable d = Drawable.createFromStream(in, source);
            if (d != null) d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            return d;
        } catch (IOException e) {
            Log.w("HtmlAssetsImageGetter", "no asset " + source);
            return null;
        }
    }
}
