/*
 * A fingerprint unlock dialog. onCreate builds a FingerprintPresenter. onCreateView sets
 * translated texts, makes the dialog non-cancelable, wires both buttons to hide(), and wraps the
 * system FingerprintManager, the icon and the hint view in a FingerprintFeedback. Scanning runs
 * from onResume to onPause, only once setCryptoObject has supplied a crypto object and the device
 * reports sensor hardware and an enrolled fingerprint. Each session stores a fresh
 * CancellationSignal on the FingerprintFeedback, and stopListening cancels it. A match comes back
 * through onAuthenticated and goes on to the presenter; errors produce no action here.
 */
package com.prirero.android.lock.app.fingerprint;

import app.StringLookup;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.prirero.android.R;

import o.FingerprintAuth;
import o.FingerprintFeedback;
import o.FingerprintPresenter;
import o.MainApplication;

public class FingerprintDialog extends DialogFragment implements FingerprintAuth.Dialog, FingerprintFeedback.Callback {

    private FingerprintAuth.Presenter userActionListener;

    /**
     * These are lookup keys passed to trHelper.translate, not text shown as is.
     */
    private static final String TITLE_TEXT = "app_lock.label.unlock_event";
    private static final String HINT_TEXT = "app_lock.label.touch_sensor";
    private static final String NO_FINGERPRINT_REGISTERED_TEXT = "app_lock.error.fingerprint_setup_android";
    private static final String BUTTON_TEXT = "app_lock.label.enter_master_password";

    /**
     * This is created in onCreateView. It carries the manager, icon, cancellation signal and
     * errorShown flag that onResume and stopListening read and change.
     */
    private FingerprintFeedback fingerprintCallback;
    /**
     * This stays null until setCryptoObject is called, and onResume starts no scan while it is
     * null.
     */
    private FingerprintManager.CryptoObject cryptoObject;
    private final StringLookup trHelper = app.Injection.INSTANCE.trHelper();

    public static FingerprintDialog newInstance() {
        return new FingerprintDialog();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog);

        userActionListener = new FingerprintPresenter(app.Injection.provideLockRepository(), this);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog already exists here, because DialogFragment creates it before asking for the
        // content view.
        getDialog().setTitle(trHelper.translate(TITLE_TEXT));

        // Disallow dismissing the dialog by back press or by tapping outside of it.
        setCancelable(false);

        View fingerprintView = inflater.inflate(R.layout.fingerprint_dialog, container, false);

        TextView fingerprintHintTextView = fingerprintView.findViewById(R.id.fingerprintHint);
        fingerprintHintTextView.setText(trHelper.translate(HINT_TEXT));

        Button cancelButton = fingerprintView.findViewById(R.id.cancel);
        cancelButton.setText(trHelper.translate("general.cancel"));
        // Cancel and the master-password button both call hide(), so in this class they behave the
        // same: stop scanning and dismiss.
        cancelButton.setOnClickListener((android.view.View v) -> {
            hide();
        });

        Button useMasterPasswordButton = fingerprintView.findViewById(R.id.use_master_button);
        useMasterPasswordButton.setText(trHelper.translate(BUTTON_TEXT));
        useMasterPasswordButton.setOnClickListener((android.view.View v) -> {
            hide();
        });

        FingerprintManager fingerprintManager = (FingerprintManager) MainApplication.instance.getSystemService(Context.FINGERPRINT_SERVICE);
        // The manager is read back from the holder and handed to FingerprintFeedback with the
        // icon, the hint view and this dialog as callback.
        FingerprintFeedback.FingerprintManagerHolder builder = new FingerprintFeedback.FingerprintManagerHolder(fingerprintManager);
        fingerprintCallback = new FingerprintFeedback(builder.manager, (ImageView) fingerprintView.findViewById(R.id.fingerprintIcon),
                fingerprintHintTextView, this, (byte) 0);

        // This must follow the creation of fingerprintCallback, because the check reads its
        // manager.
        showNoFingerprintAlertIfNecessary(fingerprintView);

        return fingerprintView;
    }

    private void showNoFingerprintAlertIfNecessary(View fingerprintView) {
        FingerprintFeedback fingerprintCallback = this.fingerprintCallback;
        // The alert is hidden only when both checks pass. A missing sensor and an empty enrollment
        // both show the same translated message.
        if (fingerprintCallback.fingerprintManager.isHardwareDetected()
                && fingerprintCallback.fingerprintManager.hasEnrolledFingerprints()) {
            View noFingerprintAlertTextView = fingerprintView.findViewById(R.id.noFingerprintAlertTextView);
            noFingerprintAlertTextView.setVisibility(View.GONE);
        } else {
            TextView noFingerprintAlertTextView = fingerprintView.findViewById(R.id.noFingerprintAlertTextView);
            noFingerprintAlertTextView.setText(trHelper.translate(NO_FINGERPRINT_REGISTERED_TEXT));
            noFingerprintAlertTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override public Fragment getParentView() {
        // This is null when the dialog was shown from an activity's FragmentManager rather than
        // from a fragment's child manager.
        return getParentFragment();
    }

    @Override public void onResume() {
        super.onResume();
        FingerprintManager.CryptoObject cryptoObject = this.cryptoObject;
        if (cryptoObject != null) {
            FingerprintFeedback fingerprintCallback = this.fingerprintCallback;
            // Start listening only when a sensor is present and a fingerprint is enrolled
            if (fingerprintCallback.fingerprintManager.isHardwareDetected()
                    && fingerprintCallback.fingerprintManager.hasEnrolledFingerprints()) {
                // Each resume gets a new CancellationSignal, and errorShown is reset so that
                // errors from this session are not taken as a requested cancel.
                CancellationSignal cancellationSignal = fingerprintCallback.cancellationSignal = new CancellationSignal();
                fingerprintCallback.errorShown = false;
                // Flags are 0 and no Handler is given. Results arrive in fingerprintCallback,
                // which calls onAuthenticated or onError on this dialog.
                fingerprintCallback.fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0, fingerprintCallback, null);
                // The icon is checked before use.
                if (fingerprintCallback.icon != null) {
                    // The icon is reset to the default fingerprint image at the start of each
                    // scan.
                    fingerprintCallback.icon.setImageResource(R.drawable.ic_fp_40px);
                }
            }
        }
    }

    @Override public void onPause() {
        super.onPause();
        // Stop listening while paused; onResume starts a new session.
        stopListening();
    }

    @Override public void onAuthenticated() {
        // A successful match is passed on. What follows unlocking is decided by the presenter.
        userActionListener.onAuthenticated();
    }

    @Override public void onError() {
        // do nothing
    }

    @Override public void setCryptoObject(FingerprintManager.CryptoObject cryptoObject) {
        // Call this before the dialog resumes, so the next onResume starts a scan.
        this.cryptoObject = cryptoObject;
    }

    public void show(FragmentManager fragmentManager) {
        // A fixed tag is used, so only one dialog is shown per call.
        show(fragmentManager, "fingerprint_dialog");
    }

    @Override public void hide() {
        // The scan is cancelled before dismissing. When dismissal later triggers onPause,
        // stopListening finds the signal null and does nothing.
        stopListening();
        dismiss();
    }

    private void stopListening() {
        FingerprintFeedback fingerprintCallback = this.fingerprintCallback;
        // The signal is null before the first scan starts and after a cancel, and in both cases
        // stopListening does nothing.
        CancellationSignal cancellationSignal = fingerprintCallback.cancellationSignal;
        // Stop listening for fingerprints
        if (cancellationSignal != null) {
            // errorShown is set before cancel() so the error callback caused by the cancel can
            // be recognised. Clearing the signal makes a second hide() skip cancelling.
            fingerprintCallback.errorShown = true;
            cancellationSignal.cancel();
            fingerprintCallback.cancellationSignal = null;
        }
    }
}
