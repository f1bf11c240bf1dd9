/*
 * Navigates with the fragment's navigation controller to to_fragment_settigns, passing no
 * arguments and no navigation options.
 */
package com.prirero.android.functions;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.prirero.android.R;

/**
 * Function for opening the app settings screen
 */
public class OpenAppSettingsFunction extends PrireRoFunction {

    protected final static String TAG = OpenAppSettingsFunction.class.getSimpleName();

    public OpenAppSettingsFunction() {
    }

    @Override
    public void execute(Fragment fragment) {
        // findNavController throws if the fragment is not hosted by a NavHostFragment.
        NavHostFragment.findNavController(fragment).navigate(R.id.to_fragment_settigns, null, null);
    }

}
