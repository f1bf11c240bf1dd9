/*
 * Save callback for lock settings from FingerprintPresenter; onSuccess ignores both the saved
 * settings and the held presenter.
 */
package o;

final class UnlockCallback implements common.LockDataSource.Callback<LockCredentials> {

    private FingerprintPresenter presenter;

    UnlockCallback(FingerprintPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(LockCredentials settings) {

    }
}
