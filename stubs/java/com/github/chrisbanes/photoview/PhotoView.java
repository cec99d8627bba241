// Replacement for PhotoView (com.github.chrisbanes:PhotoView, not served by the registries): the
// gallery's photo view; here a plain ImageView, which is all its callers use.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
