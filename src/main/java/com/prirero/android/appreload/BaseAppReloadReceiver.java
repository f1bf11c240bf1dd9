package com.prirero.android.appreload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the reload triggers registered with an AppReloadFilter and hands each intent on; by
 * default every intent triggers a reload.
 */
public abstract class BaseAppReloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            handleReloadIntent(intent);
        }
    }

    public void handleReloadIntent(Intent intent) {
        onReloadTriggered();
    }

    protected void onReloadTriggered() {
    }
}
