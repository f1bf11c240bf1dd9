/*
 * Vibrates the device through the system vibrator service, reporting rather than throwing any
 * failure.
 */
package com.prirero.android.functions;

import common.Logger;
import android.content.Context;
import android.os.Vibrator;

import androidx.fragment.app.Fragment;

import o.MainApplication;

/**
 * Vibrates the device for one second.
 */
class VibrateFunction extends PrireRoFunction {

    protected static final String TAG = VibrateFunction.class.getSimpleName();

    @Override
    public void execute(Fragment frg) {
        try {
            Vibrator v = (Vibrator) MainApplication.instance.getSystemService(Context.VIBRATOR_SERVICE);
            // The duration is in milliseconds. A missing service or a failed call lands in the
            // catch below.
            v.vibrate(1000);
        } catch (Exception e) {
            Logger.report(new Object[]{TAG, "Unable to perform action!", e},
                    543513225, -543513225, (int) System.currentTimeMillis());
        }
    }
}
