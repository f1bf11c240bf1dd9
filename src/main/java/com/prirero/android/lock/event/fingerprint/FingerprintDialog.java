/*
 * Dialog that runs a fingerprint scan to unlock an event, with a button that stops scanning and
 * closes it. onCreate creates a FingerprintPresenter with this dialog as its view. onCreateView
 * builds a FingerprintFeedback around the system FingerprintManager and the icon and hint views.
 * Scanning starts in onResume and stops in onPause and in hide. A successful scan hides the parent
 * ShowLockFragment's view and closes the dialog.
 */
package com.prirero.android.lock.event.fingerprint;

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

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.prirero.android.R;
import com.prirero.android.lock.event.show.ShowLockFragment;

import o.MainApplication;
import o.FingerprintAuth;
import o.FingerprintFeedback;
import o.FingerprintContract;
import o.FingerprintPresenter;
import o.EventLockManager;

public class FingerprintDialog extends DialogFragment implements FingerprintContract.FingerprintView, FingerprintFeedback.Callback {
   private static final String TITLE_TEXT            = "event_lock.label.unlock_event";
   private static final String BUTTON_TEXT           = "event_lock.label.enter_master_password";
   private static final String HINT_TEXT             = "event_lock.label.touch_sensor";
   private static final String NO_FINGERPRINT_REGISTERED_TEXT = "event_lock.error.fingerprint_setup_android";
   private       StringLookup       translations   = StringLookup.getInstance();
   /**
    * Set only through setCryptoObject; while it is null, onResume starts no scan.
    */
   private       FingerprintManager.CryptoObject cryptoObject;
   private FingerprintFeedback        fingerprintCallback;
   private           FingerprintAuth.Presenter userActionListener;

   public static FingerprintDialog newInstance() {
      return new FingerprintDialog();
   }

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog);
      userActionListener = new FingerprintPresenter(EventLockManager.INSTANCE, this);
   }

   @Nullable
   @Override
   public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      getDialog().setTitle(translations.translate(TITLE_TEXT));
      // Back presses and outside touches do not close it; hide does, from the button or after a
      // successful scan.
      setCancelable(false);
      View v = inflater.inflate(R.layout.fingerprint_dialog, container, false);
      TextView fingerprintHint = v.findViewById(R.id.fingerprintHint);
      fingerprintHint.setText(translations.translate(HINT_TEXT));
      Button useMasterPasswordButton = v.findViewById(R.id.use_master_button);
      useMasterPasswordButton.setText(translations.translate(BUTTON_TEXT));
      useMasterPasswordButton.setOnClickListener(view ->
         this.hide()
      );
      FingerprintManager fingerprintManager = (FingerprintManager) MainApplication.instance.getSystemService(Context.FINGERPRINT_SERVICE);
      FingerprintFeedback.FingerprintManagerHolder fingerprintManagerWrapper = new FingerprintFeedback.FingerprintManagerHolder(fingerprintManager);
      ImageView iconView = v.findViewById(R.id.fingerprintIcon);
      TextView hintView = v.findViewById(R.id.fingerprintHint);
      // The feedback object also holds the scan state, namely the cancellation signal and the
      // errorShown flag, which onResume and stopScanning read and write. It must therefore exist
      // before the first onResume.
      fingerprintCallback = new FingerprintFeedback(fingerprintManagerWrapper.manager, iconView, hintView, this, (byte) 0);
      showNoFingerprintAlertIfNecessary(v);
      return v;
   }

   private void showNoFingerprintAlertIfNecessary(View v) {
      // The alert shows when there is no sensor or no fingerprint is enrolled; both conditions are
      // checked again in onResume before scanning.
      if (!(fingerprintCallback.fingerprintManager.isHardwareDetected()
            && fingerprintCallback.fingerprintManager.hasEnrolledFingerprints())) {
         TextView noFingerprintAlertView = v.findViewById(R.id.noFingerprintAlertTextView);
         noFingerprintAlertView.setText(translations.translate(NO_FINGERPRINT_REGISTERED_TEXT));
         noFingerprintAlertView.setVisibility(View.VISIBLE);
      } else {
         View noFingerprintAlertView = v.findViewById(R.id.noFingerprintAlertTextView);
         noFingerprintAlertView.setVisibility(View.GONE);
      }
   }

   public Fragment getParentView() {
      return getParentFragment();
   }

   @Override
   public void onResume() {
      super.onResume();
      if (cryptoObject != null) {
         if (fingerprintCallback.fingerprintManager.isHardwareDetected()
               && fingerprintCallback.fingerprintManager.hasEnrolledFingerprints()) {
            // Each resume gets a fresh CancellationSignal because a cancelled one stays cancelled.
            // It is stored on the feedback object so that stopScanning can cancel it.
            CancellationSignal cancellationSignal = fingerprintCallback.cancellationSignal = new CancellationSignal();
            // errorShown is cleared for the new scan, and the icon is reset to the plain
            // fingerprint image below.
            fingerprintCallback.errorShown = false;
            fingerprintCallback.fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0, fingerprintCallback, null);
            fingerprintCallback.icon.setImageResource(R.drawable.ic_fp_40px);
         }
      }
   }

   @Override
   public void onPause() {
      super.onPause();
      // Stop scanning while paused; onResume starts a new scan.
      stopScanning();
   }

   @Override
   public void onAuthenticated() {
      dismissLockView();
      hide();
   }

   @Override
   public void onError() {
   }

   @Override
   public void setCryptoObject(FingerprintManager.CryptoObject cryptoObject) {
      this.cryptoObject = cryptoObject;
   }

   @Override
   public void show(FragmentManager manager) {
      super.show(manager, "fingerprint_dialog");
   }

   /**
    * Stops the scan before dismissing so that the sensor is released even when the dialog is
    * closed from the button.
    */
   public void hide() {
      stopScanning();
      dismiss();
   }

   private void stopScanning() {
      // errorShown is set before cancel, so it is already true if the cancellation is reported
      // back to the feedback callback. The signal is nulled so that a second call, such as hide
      // after onPause, does nothing.
      CancellationSignal cancellationSignal = fingerprintCallback.cancellationSignal;
      if (cancellationSignal != null) {
         fingerprintCallback.errorShown = true;
         cancellationSignal.cancel();
         fingerprintCallback.cancellationSignal = null;
      }
   }

   private void dismissLockView() {
      // Assumes any parent fragment is a ShowLockFragment; with no parent, only this dialog
      // closes.
      if (getParentFragment() != null) {
         ((ShowLockFragment) getParentFragment()).hideView();
      }
   }

}
