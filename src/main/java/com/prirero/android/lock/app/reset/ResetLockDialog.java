/*
 * Shows a dialog that asks whether to send a password-reset email for the app lock. Its texts are
 * translated when the view is built. OK forwards the request to the parent ShowLockFragment and
 * then closes the dialog, while Cancel only closes it. The dialog has to be shown as a child of
 * ShowLockFragment, because the OK path casts the parent fragment to that type.
 */
package com.prirero.android.lock.app.reset;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.prirero.android.R;
import com.prirero.android.lock.app.show.ShowLockFragment;

import app.StringLookup;

public class ResetLockDialog extends DialogFragment {

    /**
     * Both constants are lookup keys passed to translate, not the text that is shown.
     */
    private static final String FORGOTTEN_PASSWORD_MESSAGE = "app_lock.forgot_password.info";

    private static final String FORGOTTEN_PASSWORD_TITLE = "app_lock.label.forgotten_password";

    private TextView messageTextView;
    private Button okButton;
    private Button cancelButton;

    public static ResetLockDialog newInstance() {
        return new ResetLockDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.reset_app_lock_dialog, container, false);

        messageTextView = root.findViewById(R.id.app_lock_message);
        okButton = root.findViewById(R.id.ok);
        cancelButton = root.findViewById(R.id.cancel);

        initText();
        initListener();
        return root;
    }

    private void initText() {
        StringLookup strings = app.Injection.INSTANCE.trHelper();
        okButton.setText(strings.translate("general.ok"));
        cancelButton.setText(strings.translate("general.cancel"));

        // getDialog returns the dialog that DialogFragment builds before onCreateView. The title
        // is set on that dialog because this layout has no title view of its own.
        Dialog dialog = getDialog();
        dialog.setTitle(strings.translate(FORGOTTEN_PASSWORD_TITLE));
        messageTextView.setText(strings.translate(FORGOTTEN_PASSWORD_MESSAGE));
    }

    private void initListener() {
        okButton.setOnClickListener(view -> sendResetEmail());
        cancelButton.setOnClickListener(view -> dismiss());
    }

    private void sendResetEmail() {
        // The cast throws if the parent fragment is of another type, and the next call fails if
        // there is no parent at all.
        ShowLockFragment parentFragment = (ShowLockFragment) getParentFragment();
        parentFragment.sendResetEmailTap();
        dismiss();
    }
}
