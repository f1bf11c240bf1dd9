/*
 * Hands a URI outside the prirero scheme to whatever external app can view it.
 */
package com.prirero.android.functions;

import common.Logger;
import android.content.Intent;

import androidx.fragment.app.Fragment;


public class SystemFunction extends PrireRoFunction {

    @Override
    public void execute(Fragment frg) {

        Intent intent = new Intent(Intent.ACTION_VIEW, getUri().rootUri);

        // Launches only if some activity resolves the intent; otherwise it just logs.
        if (intent.resolveActivity(frg.getActivity().getPackageManager()) != null) {
            frg.getActivity().startActivityForResult(intent, 27083);
        } else {
            Logger.warn(TAG, "No external system app registered for URL: " + getUri().rootUri);
        }
    }
}
