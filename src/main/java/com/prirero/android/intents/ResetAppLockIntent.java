/*
 * Reads the token query parameter from the deep-link URI for an app lock reset; the field becomes
 * null when that parameter is missing.
 */
package com.prirero.android.intents;

import android.content.Intent;

public class ResetAppLockIntent extends PrireRoIntent {

    public String token = "";

    public ResetAppLockIntent(Intent intent) {
        super(intent);

        if(uri != null) {
            token = uri.getQueryParameter("token");
        }
    }
}
