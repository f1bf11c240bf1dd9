/*
 * Shows an alert dialog whose title and message come from the parameters and pass through
 * TemplateRenderer; the button list is handed over unchanged. If the app lock is enabled and the
 * AppLockManager.dispatch check is not true, the dialog is marked before-start and shown only when
 * the lock's dismiss listener fires. Otherwise it is shown at once in the fragment's child
 * fragment manager. The dialog field links execute to the deferred show.
 */
package com.prirero.android.functions;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.prirero.android.fragments.AlertDialogFragment;
import com.prirero.android.utils.RenderValues;

import java.util.List;
import java.util.Map;

import core.AppLockManager;
import common.TemplateRenderer;

/**
 * Shows an alert dialog built from the function parameters.
 *
 */
class AlertFunction extends PrireRoFunction {

    /**
     * Built in execute and read later by showAlertDialogFragment, possibly from the lock's dismiss
     * callback.
     */
    private AlertDialogFragment alertDialogFragment;
    private AppLockManager appLockManager = AppLockManager.getInstance();

    @Override
    public void execute(Fragment fragment) {

        Map<String,Object> params = getParameters();

        // With no parameters, no dialog is built.
        if (params == null) {
            return;
        }

        List<Map<String,Object>> buttons = (List<Map<String,Object>>)params.get("buttons");

        String title = (String)params.get("title");
        // Each render gets a fresh RenderValues.
        RenderValues values = new RenderValues();
        title = TemplateRenderer.render(title, values);

        String message = (String)params.get("message");
        values = new RenderValues();
        message = TemplateRenderer.render(message, values);

		if (params.isEmpty()) {
			return;
		}

        alertDialogFragment = new AlertDialogFragment();
		alertDialogFragment.setButtons(buttons);
		alertDialogFragment.setTitle(title);
		alertDialogFragment.setMessage(message);

        // Taken from the function's URI; it is forced to true below when the lock still has to be
        // dismissed.
        boolean beforeStart = getUri().beforeStart;

        alertDialogFragment.setBeforeStart(beforeStart);
		alertDialogFragment.setParentNavFragment(fragment);
        showAlertAfterSetLockHasBeenDismissedIfNecessary(fragment.getChildFragmentManager());
	}

    private void showAlertAfterSetLockHasBeenDismissedIfNecessary(FragmentManager childFragmentManager) {
        // True when the lock is disabled; only when it is enabled is AppLockManager.dispatch
        // called, and its result is cast to Boolean.
        boolean appIsAlreadyUnlocked = !appLockManager.isLockEnabled() || (Boolean) AppLockManager.dispatch(new Object[0],
                -454851908, 454851909, (int) System.currentTimeMillis());
        if (appIsAlreadyUnlocked) {
            showAlertDialogFragment(childFragmentManager);
        } else {
            alertDialogFragment.setBeforeStart(true);
            // Deferred show: the lambda captures the child fragment manager, so the dialog appears
            // once the lock is dismissed.
            appLockManager.setDismissListener(() -> showAlertDialogFragment(childFragmentManager));
        }
    }

    private void showAlertDialogFragment(FragmentManager childFragmentManager) {
        alertDialogFragment.show(childFragmentManager, "alert_dialog");
    }
}
