package app;

import android.view.View;

/** A tap on the full-screen QR image brings the camera back. */
final class QrCodeScreenClickListener implements View.OnClickListener {
    private final ScanNavPresenter presenter;

    QrCodeScreenClickListener(ScanNavPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        presenter.showCameraContainer();
    }
}
