// Stand-in for the OneSignal push SDK 3.x (com.onesignal:OneSignal), a remote push service not
// rebuilt here. init() registers this device by giving it a player id, kept in the SDK's
// preferences ("OneSignal", key GT_PLAYER_ID) as the SDK keeps it; tags are kept on the device.
// The subscription and location settings have no service to go to. No notification arrives from a server:
// handleNotificationOpen(payload) is how a test hands an opened push to the registered handler,
// the way the SDK does when the user taps one.
package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.UUID;

public class OneSignal {

    public enum OSInFocusDisplayOption {
        Notification
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public interface GetTagsHandler {
        void tagsAvailable(JSONObject tags);
    }

    public static class Builder {
        private final Context context;
        NotificationOpenedHandler notificationOpenedHandler;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            notificationOpenedHandler = handler;
            return this;
        }

        public void init() {
            OneSignal.init(this);
        }
    }

    private static final String TAG = "OneSignal";
    private static final String PLAYER_ID = "GT_PLAYER_ID";
    private static final String TAGS = "ONESIGNAL_TAGS";

    private static Context appContext;
    private static Builder settings;

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    private static synchronized void init(Builder builder) {
        appContext = builder.context.getApplicationContext();
        settings = builder;
        SharedPreferences prefs = prefs();
        if (prefs.getString(PLAYER_ID, null) == null) {
            prefs.edit().putString(PLAYER_ID, UUID.randomUUID().toString()).apply();
        }
    }

    private static SharedPreferences prefs() {
        return appContext.getSharedPreferences(OneSignal.class.getSimpleName(), Context.MODE_PRIVATE);
    }

    public static void setLocationShared(boolean enable) {
    }

    public static void setSubscription(boolean enable) {
    }

    /** Values are kept as strings, as the service keeps tags. */
    public static synchronized void sendTags(JSONObject keyValues) {
        if (appContext == null) {
            Log.e(TAG, "sendTags called before init");
            return;
        }
        JSONObject tags = storedTags();
        try {
            Iterator<String> keys = keyValues.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                tags.put(key, String.valueOf(keyValues.get(key)));
            }
        } catch (JSONException e) {
            Log.e(TAG, "sendTags", e);
        }
        prefs().edit().putString(TAGS, tags.toString()).apply();
    }

    /** The handler gets the tags later on the main thread, as the service answers asynchronously. */
    public static void getTags(final GetTagsHandler handler) {
        final JSONObject tags;
        synchronized (OneSignal.class) {
            tags = appContext == null ? null : storedTags();
        }
        new Handler(Looper.getMainLooper()).post(() -> handler.tagsAvailable(tags));
    }

    private static JSONObject storedTags() {
        try {
            return new JSONObject(prefs().getString(TAGS, "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /**
     * Stand-in hook: the user opened a push with this payload, in the service's format:
     * {"title": ..., "alert": body, "custom": {"a": {additional data}}}.
     */
    public static void handleNotificationOpen(JSONObject payload) {
        OSNotificationPayload p = new OSNotificationPayload();
        p.title = payload.optString("title", null);
        p.body = payload.optString("alert", null);
        JSONObject custom = payload.optJSONObject("custom");
        if (custom != null) p.additionalData = custom.optJSONObject("a");
        OSNotification notification = new OSNotification();
        notification.payload = p;
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = notification;
        NotificationOpenedHandler handler;
        synchronized (OneSignal.class) {
            handler = settings == null ? null : settings.notificationOpenedHandler;
        }
        if (handler != null) handler.notificationOpened(result);
    }
}
