// Stand-in for the OneSignal SDK's OneSignal: no push server here; init only logs, and tags are
// logged (tag "OneSignal") as "sendTags {json}" instead of being sent.
package com.onesignal;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.Collections;

public class OneSignal {
    private static final String TAG = "OneSignal";

    public enum OSInFocusDisplayOption { None, InAppAlert, Notification }

    private OneSignal() {}

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static void sendTag(String key, String value) {
        sendTags(new JSONObject(Collections.singletonMap(key, value)));
    }

    public static void sendTags(JSONObject json) {
        Log.i(TAG, "sendTags " + json);
    }

    public static class Builder {
        private Builder() {}

        /**
         * The option is ignored here, as is the flag below; OneSignal applies both at init.
         */
        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            return this;
        }

        public void init() {
            Log.i(TAG, "init");
        }
    }
}
