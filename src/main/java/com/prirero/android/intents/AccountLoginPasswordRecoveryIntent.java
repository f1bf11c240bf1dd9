/*
 * Reads the resetPasswordToken query parameter from the parsed deep-link URI; the field becomes
 * null when that parameter is absent.
 */
package com.prirero.android.intents;

import android.content.Intent;

public class AccountLoginPasswordRecoveryIntent extends PrireRoIntent {

    public String resetPasswordToken = "";

    public AccountLoginPasswordRecoveryIntent(Intent intent) {
        super(intent);

        if(uri != null) {
            resetPasswordToken = uri.getQueryParameter("resetPasswordToken");
        }
    }
}
