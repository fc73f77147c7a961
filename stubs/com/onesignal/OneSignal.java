// Stand-in for the OneSignal SDK's OneSignal: no push server here; init only logs, and tags are
// kept in a static map and logged (tag "OneSignal") as "sendTags {json}" instead of being sent.
package com.onesignal;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class OneSignal {
    private static final String TAG = "OneSignal";
    private static final Map<String, String> tags = new LinkedHashMap<String, String>();

    public enum OSInFocusDisplayOption { None, InAppAlert, Notification }

    private OneSignal() {}

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static void sendTag(String key, String value) {
        JSONObject json = new JSONObject();
        try {
            json.put(key, value);
        } catch (JSONException e) {
            Log.w(TAG, "bad tag " + key, e);
            return;
        }
        sendTags(json);
    }

    public static void sendTags(JSONObject json) {
        if (json == null) {
            return;
        }
        JSONObject sent = new JSONObject();
        synchronized (tags) {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = json.optString(key);
                tags.put(key, value);
                try {
                    sent.put(key, value);
                } catch (JSONException e) {
                    Log.w(TAG, "bad tag " + key, e);
                }
            }
        }
        Log.i(TAG, "sendTags " + sent);
    }

    public static class Builder {
        private OSInFocusDisplayOption displayOption = OSInFocusDisplayOption.InAppAlert;
        private boolean unsubscribeWhenDisabled;

        private Builder() {}

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            this.displayOption = option;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            this.unsubscribeWhenDisabled = unsubscribe;
            return this;
        }

        public void init() {
            Log.i(TAG, "init");
        }
    }
}
