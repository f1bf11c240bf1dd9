/*
 * Drives a change-password screen. init loads lock properties asynchronously, and its callback
 * shows the matching keyboard, while translated labels are shown right away. onSubmit checks the
 * old, new and confirmation passwords against the stored settings and the loaded properties. A
 * wrong old password lowers an attempts counter kept in encrypted preferences. If every check
 * passes, the counter is reset and new credentials are saved. onSubmit reads lockProperties, so
 * init's load callback must have run first.
 */
package app;

import com.prirero.android.lock.data.LockFieldType;
import com.prirero.android.lock.data.LockType;

import o.ChangePasswordContract;

public final class ChangePasswordPresenter implements ChangePasswordContract.Callback {
    /**
     * In-memory copy of the remaining attempts, reloaded from preferences at the start of every
     * submit.
     */
    private int attemptsLeft;
    private com.prirero.android.lock.data.LockProperties lockProperties;
    private StringLookup strings = Injection.INSTANCE.trHelper();
    private StringLookup stringResources = StringLookup.getInstance();
    private common.LockDataSource repository;
    private ChangePasswordContract.View view;

    public ChangePasswordPresenter(common.LockDataSource repository, ChangePasswordContract.View view) {
        this.repository = repository;
        this.view = view;
    }

    @Override
    public final void init() {
        final ChangePasswordPresenter presenter = this;

        // Labels below are set whether or not this callback has fired yet; a null result throws
        // inside the callback.
        repository.loadProperties(new common.LockDataSource.Callback<com.prirero.android.lock.data.LockProperties>() {
            @Override
            public final void onSuccess(com.prirero.android.lock.data.LockProperties properties) {
                presenter.lockProperties = properties;
                if (presenter.lockProperties == null) {
                    throw new RuntimeException("AppLockProperties is NULL!");
                } else {
                    view.showKeyboard(LockType.fromValue(presenter.lockProperties.getLockType()));
                }
            }
        });
        this.view.showTitle(this.strings.translate("app_lock.label.change_password"));
        this.view.showSubtitle(this.strings.translate("app_lock.label.subtitle"));
        this.view.showOldPasswordHint(this.strings.translate("app_lock.label.old_password"));
        this.view.showNewPasswordHint(this.strings.translate("app_lock.label.new_password"));
        this.view.showConfirmNewPasswordHint(this.strings.translate("app_lock.label.confirm_new_password"));
    }

    @Override
    public final void onSubmit(String oldPassword, String newPassword, String confirmPassword) {
        if (this.repository.getSettings() == null) {
            throw new RuntimeException("LockData cannot be NULL!");
        }
        String lockPassword = this.repository.getSettings().lockPassword;
        int minLength = this.lockProperties.getMinLength();
        this.view.clearErrors();
        // -1 means no counter is stored yet, so start from the configured maximum
        if (Injection.INSTANCE.getEncryptedPrefs("appLockPreferences").getInt("appLeftAttempts", -1) == -1) {
            this.attemptsLeft = this.lockProperties.getMaxFailedAttempts();
        } else {
            this.attemptsLeft = Injection.INSTANCE.getEncryptedPrefs("appLockPreferences").getInt("appLeftAttempts", -1);
        }
        // Each failing check overwrites this message, so it also acts as the error flag: only if
        // it is still empty at the end is the new password saved.
        String errorMessage = "";
        if(!lockPassword.equals(oldPassword)) {
            // Example: stored counter 1 and a wrong old password gives 0, which is saved and hides
            // the view. The floor at 0 keeps a stored 0 from going negative.
            this.attemptsLeft = Math.max(0, this.attemptsLeft - 1);
            Injection.INSTANCE.getEncryptedPrefs("appLockPreferences").edit().putInt("appLeftAttempts", this.attemptsLeft).apply();

            if (attemptsLeft == 0) {
                this.view.hide();
            }
            errorMessage = this.strings.format("app_lock.error.old_password_wrong", this.attemptsLeft);
            // Checks keep running after this error, so several fields can show errors from one
            // submit.
            this.view.showError(LockFieldType.OLD_PASSWORD, errorMessage);
        }

        if (newPassword.isEmpty()) {
            errorMessage = this.strings.translate("app_lock.error.password_empty");
            this.view.showError(LockFieldType.PASSWORD, errorMessage);
        }

        if (!newPassword.equals(confirmPassword)) {
            errorMessage = this.strings.translate("app_lock.error.password_different");
            this.view.showError(LockFieldType.CONFIRM_PASSWORD,  errorMessage);
        }

        // Example: minLength 4 rejects "abc"; this can add a second PASSWORD error after the
        // empty-password one.
        if (newPassword.length() < minLength) {
            errorMessage = this.strings.format("app_lock.error.password_length", minLength);
            this.view.showError(LockFieldType.PASSWORD,  errorMessage);
        }

        if (newPassword.equals(lockPassword)) {
            errorMessage = this.strings.translate("app_lock.error.same_old_password");
            this.view.showError(LockFieldType.PASSWORD, errorMessage);
        }

        if (errorMessage.isEmpty()) {
            // Writing -1 means the next wrong attempt starts again from getMaxFailedAttempts.
            Injection.INSTANCE.getEncryptedPrefs("appLockPreferences").edit().putInt("appLeftAttempts", -1).apply();
            o.LockCredentials passwordHash = new o.LockCredentials(newPassword);
            final ChangePasswordPresenter presenter = this;
            // Hiding the view and showing the toast happen only in the save callback.
            this.repository.saveSettings(passwordHash, new common.LockDataSource.Callback<o.LockCredentials>() {
                @Override
                public final void onSuccess(o.LockCredentials saved) {
                    presenter.view.hide();
                    presenter.view.showToastMessage(presenter.strings.translate("app_lock.message.code_saved"));
                }
            });
        }
    }

}
