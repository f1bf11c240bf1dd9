/*
 * Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), with the members the app
 * calls: getInstance, logEvent and the event and parameter names it uses. The served artifact's
 * dependencies (the measurement SDK and ads-adservices) don't all resolve, and the service it
 * reports to can't be reached here: events go to the device log instead.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public static final class Event {
        public static final String SCREEN_VIEW = "screen_view";
    }

    public static final class Param {
        public static final String SCREEN_NAME = "screen_name";
        public static final String SCREEN_CLASS = "screen_class";
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.i("FirebaseAnalytics", name + " " + params);
    }
}
