/*
 * Turns every intent passed to handleReloadIntent into one onReloadTriggered call, without looking
 * at the intent; subclasses supply that callback, and onReceive just defers to the base receiver.
 */
package com.prirero.android.appreload.receivers;

import android.content.Context;
import android.content.Intent;

import com.prirero.android.appreload.BaseAppReloadReceiver;

/**
 * A receiver that triggers a reload on each intent
 */
public abstract class SimpleAppReloadReceiver extends BaseAppReloadReceiver {

    @Override
    public void handleReloadIntent(Intent intent) {
        onReloadTriggered();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }

    abstract protected void onReloadTriggered();
}
