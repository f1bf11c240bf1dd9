/*
 * Shows an alert dialog built from a title, a message and up to three button specs. Each spec's
 * "title" becomes a button label, and its "target" is turned into a PrireRoFunction that runs on
 * click. Callers set the fields through the setters before the dialog is created. onCreateDialog
 * then builds one of three layouts: the configured buttons, a single dismiss-only button with
 * custom text, or a default localized dismiss button. Only the configured buttons use
 * ButtonClickListener, which maps the clicked button back to its spec, runs the target and always
 * dismisses.
 */
package com.prirero.android.fragments;

import common.Logger;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AlertDialog;

import com.prirero.android.functions.PrireRoFunction;
import com.prirero.android.utils.RenderValues;

import java.util.List;
import java.util.Map;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import common.TemplateRenderer;
import o.PrireRoUri;
import app.StringLookup;

/**
 * Alert dialog whose buttons execute configured function targets.
 */
public class AlertDialogFragment extends DialogFragment {

    protected static final String TAG = AlertDialogFragment.class.getSimpleName();

    protected String mTitle;
    protected String mMessage;
    /**
     * Values used to render string targets on click; button labels are rendered with a separate,
     * empty RenderValues.
     */
    protected RenderValues mMappings = new RenderValues();
    /**
     * Each entry's index fixes its button: 0 is negative, 1 positive, 2 neutral. Entries past the
     * third are ignored.
     */
    protected List<Map<String, Object>> mButtons;
    /**
     * Passed to PrireRoUri.parse for string targets; when true, it also makes the dialog
     * non-cancelable.
     */
    protected boolean mBeforeStart;
    protected String mSingleButtonText;

    // When set, button targets are executed against this fragment instead of the dialog itself.
    private Fragment parentNavFragment;

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // The dialog is added through a FragmentTransaction rather than DialogFragment's own show().
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Adding without a container view means only the dialog window is shown, not an inline
        // view.
        ft.add(this, tag);
        ft.commit();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ButtonClickListener clickListener  = new ButtonClickListener();
        RenderValues buttonTemplateValues = new RenderValues();
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        if (!TextUtils.isEmpty(mTitle)) {
            builder.setTitle(mTitle);
        }
        if (!TextUtils.isEmpty(mMessage)) {
            builder.setMessage(mMessage);
        }
        if (mButtons != null) {
            try {
                // Supported max 3 buttons
                if (mButtons.size() > 0) {
                    Object buttonLabel = mButtons.get(0).get("title");
                    // Labels go through TemplateRenderer with no values; a missing title renders
                    // from an empty string.
                    builder.setNegativeButton(TemplateRenderer.render((buttonLabel != null ? buttonLabel : "").toString(), buttonTemplateValues), clickListener);
                }
                if (mButtons.size() > 1) {
                    Object buttonLabel = mButtons.get(1).get("title");
                    builder.setPositiveButton(TemplateRenderer.render((buttonLabel != null ? buttonLabel : "").toString(), buttonTemplateValues), clickListener);
                }
                if (mButtons.size() > 2) {
                    Object buttonLabel = mButtons.get(2).get("title");
                    builder.setNeutralButton(TemplateRenderer.render((buttonLabel != null ? buttonLabel : "").toString(), buttonTemplateValues), clickListener);
                }
            } catch (Exception e) {
                // A failure here is logged, and the dialog is still built with whichever buttons
                // were set before it.
                Logger.error(new Object[]{TAG, "Unable to add buttons to dialog", e}, 543513225, -543513225,
                        (int) System.currentTimeMillis());
            }
        } else if (mSingleButtonText != null) {
            // Both fallback branches dismiss directly and bypass ButtonClickListener, so the
            // subclass click hooks and targets are not run for them.
            builder.setPositiveButton(mSingleButtonText, (dialog, which) -> dialog.dismiss());
        } else {
            builder.setNegativeButton(StringLookup.getInstance().translate("general.dismiss"), (dialog, which) -> dialog.dismiss());
        }

        // Create the AlertDialog object and return it
        Dialog dialog = builder.create();

        return dialog;
    }

    @Override
    public void onDestroyView() {
        // Clearing the dismiss message keeps a retained dialog from being dismissed when its view
        // is torn down.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

    protected void onPositiveButtonClick(DialogInterface dialog) {
        // Override in children
    }

    protected void onNegativeButtonClick(DialogInterface dialog) {
        // Override in children
    }

    protected void onNeutralButtonClick(DialogInterface dialog) {
        // Override in children
    }

    public void setBeforeStart(boolean beforeStart) {
        mBeforeStart = beforeStart;
        // Only true changes cancelability; passing false leaves it as it was.
        if (mBeforeStart) {
            setCancelable(false);
        }
    }

    public void setButtons(List<Map<String, Object>> buttons) {
        mButtons = buttons;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public void setSingleButton(String singleButton) {
        mSingleButtonText = singleButton;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * Set this before any button is clicked so that targets run against that fragment.
     */
    public void setParentNavFragment(Fragment parentNavFragment) {
        this.parentNavFragment = parentNavFragment;
    }

    public Fragment getParentNavFragment() {
        return parentNavFragment;
    }

    /**
     * Handles clicks on the dialog buttons and executes their targets.
     */
    final class ButtonClickListener implements DialogInterface.OnClickListener {

        private AlertDialogFragment fragment;

        public ButtonClickListener() {
            this.fragment = AlertDialogFragment.this;
        }

        @Override
        public final void onClick(DialogInterface dialog, int clickedButtonId) {
            Map<String, Object> selectedMap = null;
            // The index in each case must match the one used in onCreateDialog. mButtons is
            // non-null here because this listener is attached only when mButtons is set.
            switch (clickedButtonId) {
                case DialogInterface.BUTTON_POSITIVE:
                    // The subclass hook runs before the spec's target is executed.
                    fragment.onPositiveButtonClick(dialog);
                    selectedMap = fragment.mButtons.get(1);
                    break;

                case DialogInterface.BUTTON_NEUTRAL:
                    fragment.onNeutralButtonClick(dialog);
                    selectedMap = fragment.mButtons.get(2);
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    fragment.onNegativeButtonClick(dialog);
                    selectedMap = fragment.mButtons.get(0);
                    break;
            }
            if (selectedMap != null) {
                try {
                    Object targetTakeOver = selectedMap.get("target");

                    PrireRoUri txBuilder = null;
                    // A Map target is taken as a method-call description. Any other value,
                    // including a missing one, is rendered as a template with mMappings and then
                    // parsed.
                    if (targetTakeOver instanceof Map) {
                        txBuilder = PrireRoUri.fromMethodCall((Map<String, Object>) targetTakeOver);
                    } else { // Default case - "target" given as a template string.
                        String targetStr = TemplateRenderer.render((targetTakeOver != null ? targetTakeOver : "").toString(), fragment.mMappings);
                        txBuilder = PrireRoUri.parse(targetStr, fragment.mBeforeStart);
                    }
                    PrireRoFunction dynamicFxFromAlertButton = txBuilder.toFunction();
                    // Runs against the parent nav fragment when one was set, otherwise against
                    // this dialog fragment.
                    dynamicFxFromAlertButton.execute(fragment.parentNavFragment != null ? fragment.parentNavFragment : fragment);

                    // Announce that a before-start function without UI has been executed.
                    if (dynamicFxFromAlertButton.isBeforeStartFunctionWithoutUi()) {
                        Intent intent = new Intent("before_start_executed");
                        LocalBroadcastManager.getInstance(fragment.getActivity()).sendBroadcast(intent);
                    }
                } catch (Exception e) {
                    Logger.error(new Object[]{TAG, "Unable to execute button template!", e}, 543513225, -543513225,
                            (int) System.currentTimeMillis());
                }
            }
            // Dismissal happens for every button, after both the hook and the target.
            dialog.dismiss();
        }
    }
}
