// Stand-in for Firebase Dynamic Links' short link (firebase-dynamic-links).
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public interface ShortDynamicLink {

    Uri getShortLink();

    final class Suffix {
        public static final int SHORT = 2;

        private Suffix() {
        }
    }
}
