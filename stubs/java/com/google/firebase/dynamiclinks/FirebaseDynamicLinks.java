// Stand-in for Firebase Dynamic Links (com.google.firebase:firebase-dynamic-links), a remote service
// not rebuilt here. Long links are built locally in the service's format
// ({prefix}/?link=...&ibi=...&st=...); short links are made up and kept in this process, so that an
// intent opening one of them, or a long link, gives back its deep link, as the service would.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class FirebaseDynamicLinks {

    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();
    private static final String ALPHABET = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    private final Map<Uri, Uri> shortToLong = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder(this);
    }

    /** The deep link of the link that opened the intent, or null data when it holds none. */
    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        if (data == null) return Tasks.forResult(null);
        Uri longLink;
        synchronized (this) {
            longLink = shortToLong.get(data);
        }
        if (longLink == null) longLink = data;
        String link = longLink.isHierarchical() ? longLink.getQueryParameter("link") : null;
        return Tasks.forResult(link == null ? null : new PendingDynamicLinkData(Uri.parse(link)));
    }

    /** Gives the long link a short one on the long link's domain; suffix as in ShortDynamicLink.Suffix. */
    synchronized Uri shorten(Uri longLink, int suffix) {
        int length = suffix == ShortDynamicLink.Suffix.SHORT ? 4 : 17;
        String prefix = longLink.getScheme() + "://" + longLink.getEncodedAuthority();
        String path = longLink.getEncodedPath();
        if (path != null && path.length() > 1) prefix += path.replaceAll("/+$", "");
        Uri shortLink;
        do {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < length; i++) code.append(ALPHABET.charAt(random.nextInt(ALPHABET.length())));
            shortLink = Uri.parse(prefix + "/" + code);
        } while (shortToLong.containsKey(shortLink));
        shortToLong.put(shortLink, longLink);
        return shortLink;
    }
}
