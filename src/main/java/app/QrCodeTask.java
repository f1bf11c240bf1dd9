package app;

import android.graphics.Bitmap;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.prirero.android.models.DataSource;

import common.BackgroundTask;
import common.Logger;
import common.QrCodeEncoder;

/**
 * Draws the scan page's own code (the data source's qr_code) as a QR image off the main thread and
 * shows it in the page's small and full-screen QR images.
 */
final class QrCodeTask extends BackgroundTask {
    /** The image's side in pixels. */
    private static final int SIZE = 512;

    private final ScanNavPresenter presenter;
    private final DataSource dataSource;
    private Bitmap bitmap;

    QrCodeTask(ScanNavPresenter presenter, DataSource dataSource) {
        this.presenter = presenter;
        this.dataSource = dataSource;
    }

    public void execute(Void... unused) {
        execute();
    }

    @Override
    public void doInBackground() throws Exception {
        bitmap = new QrCodeEncoder().encodeBitmap(dataSource.getQrCode(), BarcodeFormat.QR_CODE, SIZE);
    }

    @Override
    public void onSuccess() {
        presenter.views.qrCodeImage.setImageBitmap(bitmap);
        presenter.views.qrCodeScreenImage.setImageBitmap(bitmap);
        presenter.views.qrContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(Throwable t) {
        Logger.error("Unable to draw the scan page's QR code", t);
    }
}
