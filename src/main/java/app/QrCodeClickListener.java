package app;

import android.view.View;

/** A tap on the scan page's small QR image shows it full screen (the camera is hidden). */
final class QrCodeClickListener implements View.OnClickListener {
    private final ScanNavPresenter presenter;

    QrCodeClickListener(ScanNavPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        presenter.toggleCameraContainer();
    }
}
