/*
 * Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), with the members the
 * app calls: getInstance, setCustomKey and setUserId. The served artifact needs the app's Firebase
 * project configuration, which this build has not got (its getInstance throws), and the service it
 * reports to can't be reached here: the keys of the next crash report go to the device log instead.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {
    private static FirebaseCrashlytics instance;

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) instance = new FirebaseCrashlytics();
        return instance;
    }

    public void setCustomKey(String key, String value) {
        Log.i("FirebaseCrashlytics", key + " = " + value);
    }

    public void setUserId(String identifier) {
        Log.i("FirebaseCrashlytics", "user " + identifier);
    }
}
