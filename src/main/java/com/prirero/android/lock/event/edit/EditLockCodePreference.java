/*
 * Preference that opens EditLockCodeDialog and acts as the view for an event lock password
 * presenter. It forwards error display, error clearing and dismissal to that dialog, and it posts
 * toasts. The dialog fetches the presenter from this preference when a positive press dismisses
 * it, so the presenter's replies come back here and go on to the dialog.
 */
package com.prirero.android.lock.event.edit;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.preference.DialogPreference;

import com.prirero.android.R;
import com.prirero.android.lock.data.LockFieldType;

import o.LockCodeContract;
import o.EventLockManager;
import o.EventLockPasswordPresenter;

public class EditLockCodePreference extends DialogPreference implements LockCodeContract.View {
   public           EditLockCodeDialog    dialog;
   /**
    * Package-private so that EditLockCodeDialog can call onSubmit on it.
    */
   LockCodeContract.Presenter             presenter = new EventLockPasswordPresenter(EventLockManager.INSTANCE, this);
   private boolean                        showDigitKeyboard;
   private boolean                        showAppLockAlert;

   public EditLockCodePreference(Context context, @Nullable AttributeSet attrs) {
      super(context, attrs);

      setDialogLayoutResource(R.layout.edit_lock_code_dialog);
      setPositiveButtonText(getContext().getString(android.R.string.ok));
      setNegativeButtonText(getContext().getString(android.R.string.cancel));
      setDialogTitle(null);
      // The dialog and its arguments are created once, here. The bundle records the key and the
      // two flags as they stand when this constructor runs, and the dialog reads them in
      // onBindDialogView.
      dialog = new EditLockCodeDialog();
      Bundle bundle = new Bundle();
      bundle.putString(EditLockCodeDialog.KEY_ARG, this.getKey());
      bundle.putBoolean(EditLockCodeDialog.SHOW_DIGIT_KEYBOARD_ARG, showDigitKeyboard);
      bundle.putBoolean(EditLockCodeDialog.SHOW_APP_LOCK_ALERT_ARG, showAppLockAlert);
      dialog.setArguments(bundle);
   }

   @Override
   public final void dismissDialog() {
      dialog.dismiss();
   }

   @Override
   public final void enableDigitKeyboard() {
      showDigitKeyboard = true;
   }

   @Override
   public final void showError(LockFieldType fieldType, String errorMessage) {
      dialog.showError(fieldType, errorMessage);
   }

   @Override
   public final void clearErrors() {
      dialog.clearErrors();
   }

   @Override
   public final void showToast(String message) {
      // Posting to the main looper makes the toast on the UI thread, whatever thread calls this.
      new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show());
   }

   @Override
   public final void enableAppLockAlert() {
      showAppLockAlert = true;
   }

}
