/*
 * Drives the lock-code setup screen. start loads the lock properties and pushes the keyboard type,
 * translated title, subtitle and field hints to the view. savePassword reloads the properties and
 * validates the entered code against them, and it saves the code through the data source only when
 * every check passes. After a successful save it writes a value to encrypted preferences and shows
 * a confirmation toast. Once the view has dismissed, it passes the key manager on. The caller
 * supplies the view and data source; strings, keys and the injection container come from shared
 * singletons.
 */
package o;

import com.prirero.android.lock.data.LockFieldType;
import com.prirero.android.lock.data.LockProperties;
import com.prirero.android.lock.data.LockType;

import core.AppLockManager;

public final class LockSetupPresenter implements LockSetupContract.Presenter {
    common.LockDataSource lockTask;
    LockSetupContract.View view;
    app.StringLookup strings = app.Injection.INSTANCE.trHelper();
    AppLockManager keys = AppLockManager.getInstance();
    app.Injection injection = app.Injection.INSTANCE;

    public LockSetupPresenter(common.LockDataSource task, LockSetupContract.View lockView) {
        this.lockTask = task;
        this.view = lockView;
    }

    @Override
    public final void start() {
        final LockSetupPresenter presenter = this;
        presenter.lockTask.loadProperties(new common.LockDataSource.Callback<LockProperties>() {
            @Override
            public final void onSuccess(LockProperties lockProperties) {
                presenter.view.showKeyboard(LockType.fromValue(lockProperties.getLockType()));
                presenter.view.showTitleText(presenter.strings.translate(lockProperties.getLockTitle()));
                presenter.view.showSubtitleText(presenter.strings.translate(lockProperties.getLockSubtitle()));
                presenter.view.showPasswordHint(presenter.strings.translate("app_lock.label.password"));
                presenter.view.showPasswordConfirmHint(presenter.strings.translate("app_lock.label.password_confirm"));
            }
        });
    }

    @Override
    public final void savePassword(final String password, final String passwordConfirm) {
        // The properties are fetched again here, so the minimum length check uses whatever the
        // data source returns at save time.
        lockTask.loadProperties(new common.LockDataSource.Callback<LockProperties>() {
            @Override
            public final void onSuccess(LockProperties lockProperties) {
                int minLength = lockProperties.getMinLength();
                // Old messages are cleared first, so only this attempt's failures show, and
                // several checks can each report an error in one call.
                view.clearErrors();
                String error;
                if (password.isEmpty()) {
                    error = strings.translate("app_lock.error.password_empty");
                    view.showError(LockFieldType.PASSWORD, error);
                } else {
                    error = "";
                }
                if (!password.equals(passwordConfirm)) {
                    error = strings.translate("app_lock.error.password_different");
                    view.showError(LockFieldType.CONFIRM_PASSWORD, error);
                }
                if (password.length() < minLength) {
                    error = strings.format("app_lock.error.password_length", Integer.valueOf(minLength));
                    view.showError(LockFieldType.PASSWORD, error);
                }
                // error keeps the last failure message, so it stays empty only when all three
                // checks pass. For example, with minLength 4, a matching "abc" fails only the
                // length check, and nothing is saved.
                if (error.isEmpty()) {
                    LockCredentials lockPassword = new LockCredentials(password);
                    lockTask.saveSettings(lockPassword, new common.LockDataSource.Callback<LockCredentials>() {
                        @Override
                        public final void onSuccess(LockCredentials saved) {
                            app.Injection container = injection;
                            // Stores -1 under appLeftAttempts before any feedback is shown.
                            app.Injection.INSTANCE.getEncryptedPrefs("appLockPreferences").edit().putInt("appLeftAttempts", -1).apply();
                            view.showToastMessage(strings.translate("app_lock.message.code_saved"));
                            // The key manager is handed on only after the view reports that it has
                            // been dismissed.
                            view.dismiss(new LockSetupContract.View.DismissListener() {
                                @Override
                                public final void onDismissed() {
                                    // Hands the key manager to the shared dispatch routine.
                                    Object[] args = new Object[1];
                                    AppLockManager.dispatch(args, -1904354558, 1904354560,
                                            System.identityHashCode(args[0] = keys));
                                }
                            });
                        }
                    });
                }
            }
        });
    }
}
