/*
 * A dialog for changing the lock's password or PIN. It binds three masked input fields, a subtitle
 * and two buttons from a layout, passes the typed values to a ChangePasswordPresenter when OK is
 * tapped, and carries out the presenter's display requests: keyboard type, field errors, hints,
 * title, toast and closing. The presenter is created in onCreate, and its init() runs on every
 * onResume, after onCreateView has bound the views it may update. Dismissal is reported to the
 * listener given to setOnDismissListener, which should be set before the dialog can close, because
 * onDismiss calls it directly.
 */
package com.prirero.android.lock.app.edit;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.prirero.android.R;
import com.prirero.android.lock.data.LockFieldType;
import com.prirero.android.lock.data.LockType;

import app.ChangePasswordPresenter;
import o.ChangePasswordContract;
import o.DeviceUtils;

public class EditLockDialog extends DialogFragment implements ChangePasswordContract.View {

    private Button okButton;
    private Button cancelButton;
    private TextInputLayout oldPasswordTextInputLayout;
    private TextInputLayout newPasswordTextInputLayout;
    private TextInputLayout newPasswordConfirmTextInputLayout;
    private TextInputEditText oldPasswordTextInputEditText;
    private TextInputEditText newPasswordTextInputEditText;
    private TextInputEditText newPasswordConfirmTextInputEditText;
    /**
     * The presenter that receives submitted values. It is built in onCreate with this dialog as
     * its view.
     */
    private ChangePasswordContract.Callback userActionListener;
    private TextView editLockSubtitleTextView;
    /**
     * These button labels are applied in onCreateView.
     */
    private String okText = "OK";
    private String cancelText = "CANCEL";
    /**
     * The listener is stored by setOnDismissListener and called from onDismiss each time the
     * dialog closes, including through hide() and Cancel.
     */
    private DialogInterface.OnDismissListener dismissListener;

    public static EditLockDialog newInstance() {
        return new EditLockDialog();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only has effect before the dialog is created, so it belongs in onCreate and not
        // in onCreateView.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog);

        userActionListener = new ChangePasswordPresenter(app.Injection.provideLockRepository(), this);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because DialogFragment places the returned view in its own dialog
        // window.
        View view = inflater.inflate(R.layout.edit_app_lock_dialog, container, false);
        oldPasswordTextInputLayout = view.findViewById(R.id.oldPasswordTextInputLayout);
        newPasswordTextInputLayout = view.findViewById(R.id.newPasswordTextInputLayout);
        newPasswordConfirmTextInputLayout = view.findViewById(R.id.newPasswordConfirmTextInputLayout);
        oldPasswordTextInputEditText = view.findViewById(R.id.oldPasswordTextInputEditText);
        newPasswordTextInputEditText = view.findViewById(R.id.newPasswordTextInputEditText);
        newPasswordConfirmTextInputEditText = view.findViewById(R.id.newPasswordConfirmTextInputEditText);
        editLockSubtitleTextView = view.findViewById(R.id.edit_lock_subtitle);
        okButton = view.findViewById(R.id.ok);
        cancelButton = view.findViewById(R.id.cancel);
        okButton.setText(okText);
        cancelButton.setText(cancelText);

        // This runs after every field is bound, because the click lambdas read the edit-text
        // fields.
        initListener();

        return view;
    }

    private void initListener() {
        okButton.setOnClickListener(v -> {
            // The text is read when OK is clicked, not earlier, so empty fields reach the
            // presenter as empty strings. Checking and matching the values is left to onSubmit.
            String oldPassword = oldPasswordTextInputEditText.getText().toString();
            String newPassword = newPasswordTextInputEditText.getText().toString();
            String newPasswordConfirmation = newPasswordConfirmTextInputEditText.getText().toString();
            userActionListener.onSubmit(oldPassword, newPassword, newPasswordConfirmation);
        });
        // dismiss() leads to onDismiss, so Cancel also notifies dismissListener.
        cancelButton.setOnClickListener(v -> dismiss());
    }

    @Override public void onResume() {
        super.onResume();
        // init() runs on each resume, not only the first, so returning to the dialog repeats the
        // presenter's setup against views that already exist.
        userActionListener.init();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // The listener receives getDialog() rather than the dialogInterface argument.
        dismissListener.onDismiss(getDialog());
    }

    @Override
    public void showKeyboard(LockType lockType) {
        setKeyboardLayout(lockType);
    }

    /**
     * In every branch the old-password field uses a masked text keyboard. Only PIN changes the two
     * new-value fields, giving them a numeric keypad. PASSWORD and any other lock type use text
     * keyboards on all three fields.
     */
    private void setKeyboardLayout(LockType type) {
        // Setting the available keyboard and etc based on different lock type
        switch (type) {
            case PIN: {
                oldPasswordTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                oldPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                // TYPE_CLASS_NUMBER alone shows digits in plain form, so the password
                // transformation is set as well to mask them.
                newPasswordTextInputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                newPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                newPasswordConfirmTextInputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                newPasswordConfirmTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;
            }
            case PASSWORD: {
                oldPasswordTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                oldPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                newPasswordTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                newPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                newPasswordConfirmTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                newPasswordConfirmTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;
            }
            // Lock types other than PIN and PASSWORD get the same text-password setup as PASSWORD.
            default: {
                oldPasswordTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                oldPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                newPasswordTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                newPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                newPasswordConfirmTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                newPasswordConfirmTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;
            }
        }
    }

    @Override
    public void hide() {
        // This closes through the same dismiss path as the Cancel button.
        dismiss();
    }

    @Override
    public void showError(LockFieldType type, String msg) {
        // Each field type marks only its own layout. Any other LockFieldType is ignored, and
        // errors already shown on other fields stay.
        switch (type) {
            case OLD_PASSWORD: {
                oldPasswordTextInputLayout.setErrorEnabled(true);
                oldPasswordTextInputLayout.setError(msg);
                break;
            }
            case PASSWORD: {
                newPasswordTextInputLayout.setErrorEnabled(true);
                newPasswordTextInputLayout.setError(msg);
                break;
            }
            case CONFIRM_PASSWORD: {
                newPasswordConfirmTextInputLayout.setErrorEnabled(true);
                newPasswordConfirmTextInputLayout.setError(msg);
                break;
            }
            default: break;
        }
    }

    @Override
    public void clearErrors() {
        // Clearing also hides the soft keyboard, using the fragment's context and root view.
        DeviceUtils.hideKeyboard(getContext(), getView());

        // Each layout's error is disabled and its text emptied, so stale messages from the last
        // submit disappear.
        oldPasswordTextInputLayout.setErrorEnabled(false);
        oldPasswordTextInputLayout.setError("");
        newPasswordTextInputLayout.setErrorEnabled(false);
        newPasswordTextInputLayout.setError("");
        newPasswordConfirmTextInputLayout.setErrorEnabled(false);
        newPasswordConfirmTextInputLayout.setError("");
    }

    @Override
    public void showToastMessage(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showTitle(String title) {
        // The title is set on the dialog window, so this needs the dialog to exist, as it does
        // once onCreate has run.
        getDialog().setTitle(title);
    }

    @Override
    public void showSubtitle(String text) {
        editLockSubtitleTextView.setText(text);
    }

    @Override
    public void showOldPasswordHint(String text) {
        oldPasswordTextInputLayout.setHint(text);
    }

    @Override
    public void showNewPasswordHint(String text) {
        newPasswordTextInputLayout.setHint(text);
    }

    @Override
    public void showConfirmNewPasswordHint(String text) {
        newPasswordConfirmTextInputLayout.setHint(text);
    }

    /**
     * Call this before the dialog can be dismissed, since onDismiss uses the value without
     * checking it.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
