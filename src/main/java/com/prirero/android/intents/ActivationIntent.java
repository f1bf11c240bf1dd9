/*
 * Takes the whole query string of the deep-link URI, upper-cased, as the activation code, keeping
 * it empty without a query.
 */
package com.prirero.android.intents;

import android.content.Intent;

public class ActivationIntent extends PrireRoIntent {

    public String activationCode = "";

    public ActivationIntent(Intent intent) {
        super(intent);

        if(this.uri != null && this.uri.getQuery() != null) {
            this.activationCode = this.uri.getQuery().toUpperCase();
        }
    }
}
