// Stand-in for Firebase Dynamic Links (com.google.firebase:firebase-dynamic-links), a remote service
// not rebuilt here. Long links are built locally in the service's format ({prefix}/?link=...);
// short links are numbered and kept in this process, so that an intent opening one of them, or a
// long link, gives back its deep link, as the service would.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseDynamicLinks {

    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    private final Map<Uri, Uri> shortToLong = new HashMap<>();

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

    /** Gives the long link a short one on the long link's domain. */
    synchronized Uri shorten(Uri longLink) {
        String prefix = longLink.getScheme() + "://" + longLink.getEncodedAuthority();
        String path = longLink.getEncodedPath();
        if (path != null && path.length() > 1) prefix += path.replaceAll("/+$", "");
        Uri shortLink = Uri.parse(prefix + "/s" + (shortToLong.size() + 1));
        shortToLong.put(shortLink, longLink);
        return shortLink;
    }
}
