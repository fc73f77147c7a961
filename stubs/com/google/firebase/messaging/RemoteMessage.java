// Stand-in for Firebase Messaging's RemoteMessage: no push server here; a message built from a
// Bundle whose notification title and body sit under "gcm.notification.title" / ".body".
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {
    private static final String KEY_TITLE = "gcm.notification.title";
    private static final String KEY_BODY = "gcm.notification.body";

    private final Bundle data;

    public RemoteMessage(Bundle data) {
        this.data = data;
    }

    /** Null when the bundle has neither a notification title nor a body. */
    public Notification getNotification() {
        if (!data.containsKey(KEY_TITLE) && !data.containsKey(KEY_BODY)) {
            return null;
        }
        // Only title and body are read; Firebase's Notification also carries icon, sound, click
        // action and more.
        return new Notification(data.getString(KEY_TITLE), data.getString(KEY_BODY));
    }

    public static class Notification {
        private final String title;
        private final String body;

        private Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
