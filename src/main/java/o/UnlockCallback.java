package o;

/**
 * Callback for saving settings after a fingerprint unlock. Completion triggers nothing.
 */
final class UnlockCallback implements AppLockRepository.Callback {

    private FingerprintPresenter presenter;

    UnlockCallback(FingerprintPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onComplete() {

    }
}
