package com.prirero.android.functions;

import androidx.fragment.app.Fragment;

/**
 * The function of an unknown action or of a URI that did not parse: running it only logs it.
 */
public class EmptyFunction extends PrireRoFunction {

    @Override
    public void execute(Fragment frg) {
        showWarningLog("No function for " + mUri);
    }
}
