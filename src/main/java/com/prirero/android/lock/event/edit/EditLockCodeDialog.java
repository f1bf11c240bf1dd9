/*
 * Shows a preference dialog for changing the event lock code, with an old password field plus a
 * new password and its confirmation. When the view is bound, it reads its flags from the fragment
 * arguments, sets translated hints and subtitle, and picks keyboard types. In app-lock mode it
 * hides the fields behind a message instead. When a positive button press dismisses it, it hands
 * the three entered strings to the owning preference's presenter, whose replies reach showError
 * and clearErrors through that preference. showError reopens the dialog kept from that dismissal
 * so the input can be corrected.
 */
package com.prirero.android.lock.event.edit;

import app.StringLookup;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import androidx.preference.DialogPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceDialogFragmentCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.prirero.android.R;
import com.prirero.android.lock.data.LockFieldType;

import androidx.appcompat.app.AlertDialog;
import com.google.android.material.textfield.TextInputEditText;

public class EditLockCodeDialog extends PreferenceDialogFragmentCompat implements DialogPreference.TargetFragment {
   /**
    * These are keys passed to StringLookup.translate for the hints and subtitle, not the displayed
    * text.
    */
   private static final String PASSWORD_NEW_HINT_TEXT         = "event_lock.label.new_password";
   private static final String PASSWORD_OLD_HINT_TEXT         = "event_lock.label.old_password";
   private static final String PASSWORD_CONFIRM_HINT_TEXT     = "event_lock.label.confirm_new_password";
   private static final String SUBTITLE_TEXT                  = "event_lock.label.subtitle";
   /**
    * Displayed untranslated in app-lock mode, overwriting the translated subtitle.
    */
   private static final String APP_LOCK_ENABLED_ERROR_MSG     = "App lock is set, event lock is disabled";
   /**
    * These are argument keys: EditLockCodePreference fills the bundle, and onBindDialogView reads
    * the two flags.
    */
   public static final  String KEY_ARG                        = "key";
   public static final  String SHOW_DIGIT_KEYBOARD_ARG        = "showDigitKeyboard";
   public static final  String SHOW_APP_LOCK_ALERT_ARG        = "showAppLockAlert";

   private TextInputEditText   newPasswordTextInputEditText;
   private TextInputEditText   oldPasswordTextInputEditText;
   private TextInputEditText   newPasswordConfirmTextInputEditText;
   private TextInputLayout     oldPasswordTextInputLayout;
   private TextInputLayout     newPasswordTextInputLayout;
   private TextInputLayout     newPasswordConfirmTextInputLayout;
   private TextView            editLockSubtitleTextView;
   /**
    * The dialog as last passed to onDismiss. It is null until the first dismissal, so showError
    * before then only sets the error text.
    */
   private AlertDialog         alertDialog;
   /**
    * Last button reported by onClick, which tells onDismiss whether to submit.
    */
   private int                 whichButtonClicked;
   private boolean             showDigitKeyboard;
   private boolean             showAppLockAlert;

   @Override
   public void onBindDialogView(View view) {
      super.onBindDialogView(view);
      // getArguments() must be non-null here, and a flag missing from the bundle reads as false.
      showDigitKeyboard = getArguments().getBoolean(SHOW_DIGIT_KEYBOARD_ARG);
      showAppLockAlert = getArguments().getBoolean(SHOW_APP_LOCK_ALERT_ARG);
      oldPasswordTextInputLayout = view.findViewById(R.id.oldPasswordTextInputLayout);
      newPasswordTextInputLayout = view.findViewById(R.id.newPasswordTextInputLayout);
      newPasswordConfirmTextInputLayout = view.findViewById(R.id.newPasswordConfirmTextInputLayout);
      oldPasswordTextInputEditText = view.findViewById(R.id.oldPasswordTextInputEditText);
      newPasswordTextInputEditText = view.findViewById(R.id.newPasswordTextInputEditText);
      newPasswordConfirmTextInputEditText = view.findViewById(R.id.newPasswordConfirmTextInputEditText);
      editLockSubtitleTextView = view.findViewById(R.id.event_lock_subtitle);
      // The order matters: showAppLockAlert runs after setI18NTranslations so that its message
      // overwrites the translated subtitle, not the reverse.
      setI18NTranslations();
      useDigitKeyboard();
      showAppLockAlert();
   }

   /**
    * Only the new and confirmation fields switch to a numeric keyboard; the old password always
    * uses a text password keyboard. TYPE_CLASS_NUMBER without a password variation does not mask
    * input, so every field also gets a PasswordTransformationMethod to hide the characters.
    */
   private void useDigitKeyboard() {
      if (showDigitKeyboard) {
         oldPasswordTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
         oldPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
         newPasswordTextInputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
         newPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
         newPasswordConfirmTextInputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
         newPasswordConfirmTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
      } else {
         oldPasswordTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
         oldPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
         newPasswordTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
         newPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
         newPasswordConfirmTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
         newPasswordConfirmTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
      }
   }

   /**
    * In app-lock mode all three input layouts are hidden, so no password can be entered, and
    * onDismiss skips submission while this flag is set.
    */
   private void showAppLockAlert() {
      if (showAppLockAlert) {
         oldPasswordTextInputLayout.setVisibility(View.GONE);
         newPasswordTextInputLayout.setVisibility(View.GONE);
         newPasswordConfirmTextInputLayout.setVisibility(View.GONE);
         editLockSubtitleTextView.setText(APP_LOCK_ENABLED_ERROR_MSG);
      }
   }

   private void setI18NTranslations() {
      StringLookup translations = StringLookup.getInstance();
      this.oldPasswordTextInputLayout.setHint(translations.translate(PASSWORD_OLD_HINT_TEXT));
      this.newPasswordTextInputLayout.setHint(translations.translate(PASSWORD_NEW_HINT_TEXT));
      this.newPasswordConfirmTextInputLayout.setHint(translations.translate(PASSWORD_CONFIRM_HINT_TEXT));
      this.editLockSubtitleTextView.setText(translations.translate(SUBTITLE_TEXT));
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      super.onClick(dialog, which);
      // This starts at 0, which matches no DialogInterface button constant. A dismiss without a
      // button press therefore never submits; onDismiss resets it to 0 after each dismiss.
      whichButtonClicked = which;
   }

   @Override
   public void onDismiss(DialogInterface dialog) {
      // Kept so that showError can show the dialog again after the presenter rejects a submission.
      alertDialog = (AlertDialog) dialog;
      // The presenter gets the raw strings, empty where a field was left blank. Its answers arrive
      // through the preference's view methods, which forward to showError and clearErrors here.
      if (!showAppLockAlert && whichButtonClicked == DialogInterface.BUTTON_POSITIVE) {
         String oldPassword = oldPasswordTextInputEditText.getText().toString();
         String newPassword = newPasswordTextInputEditText.getText().toString();
         String confirmPassword = newPasswordConfirmTextInputEditText.getText().toString();
         ((EditLockCodePreference) getPreference()).presenter.onSubmit(oldPassword, newPassword, confirmPassword);
      }
      whichButtonClicked = 0;
      super.onDismiss(dialog);
   }

   @Override
   public void onDialogClosed(boolean positiveResult) {
      //Required by PreferenceDialogFragmentCompat; the input is handled in onDismiss.
   }


   /**
    * Returns the preference this dialog belongs to, whatever key is asked for.
    */
   @Override
   public Preference findPreference(CharSequence key) {
      return getPreference();
   }

   /**
    * Marks only the layout for the given field and leaves errors already set on other fields; any
    * other field type shows no message. In every case the stored dialog, if any, is shown again,
    * reopening it after the dismissal that triggered the submit.
    */
   public void showError(LockFieldType type, String message) {
      switch (type) {
         case OLD_PASSWORD:
            oldPasswordTextInputLayout.setErrorEnabled(true);
            oldPasswordTextInputLayout.setError(message);
            break;
         case PASSWORD:
            newPasswordTextInputLayout.setErrorEnabled(true);
            newPasswordTextInputLayout.setError(message);
            break;
         case CONFIRM_PASSWORD:
            newPasswordConfirmTextInputLayout.setErrorEnabled(true);
            newPasswordConfirmTextInputLayout.setError(message);
            break;
         default:
            break;
      }

      if (alertDialog != null) {
         alertDialog.show();
      }
   }

   /**
    * Resets all three layouts at once, whichever fields showError marked.
    */
   public void clearErrors() {
      oldPasswordTextInputLayout.setErrorEnabled(false);
      oldPasswordTextInputLayout.setError("");
      newPasswordTextInputLayout.setErrorEnabled(false);
      newPasswordTextInputLayout.setError("");
      newPasswordConfirmTextInputLayout.setErrorEnabled(false);
      newPasswordConfirmTextInputLayout.setError("");
   }
}
