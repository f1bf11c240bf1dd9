/*
 * Document listener where every void callback has an empty body. Both click handlers return false
 * and onDocumentSave returns true, so a subclass overrides only the callbacks it needs.
 */
package o;

import android.graphics.PointF;
import android.view.MotionEvent;

public class BasicIntQueueSubscription implements ActivationUniversalLoginFragment {
	@Override
	public void onDocumentLoaded(Document document) {

	}

	@Override
	public void onDocumentLoadFailed(Throwable error) {

	}

	@Override
	public void onDocumentSaved(Document document) {

	}

	@Override
	public void onDocumentSaveFailed(Document document, Throwable error) {

	}

	@Override
	public void onDocumentSaveCancelled(Document document) {

	}

	@Override
	public void onPageUpdated(Document document, int pageIndex) {
	}

	@Override
	public void onPageChanged(Document pdfDocument, int pageIndex) {

	}

	@Override
	public void onDocumentZoomed(Document document, int pageIndex, float scale) {

	}

	@Override
	public boolean onDocumentClick() {
		return false;
	}

	@Override
	public boolean onDocumentSave(Document document, NativeFormRenderingConfig config) {
		// This is the only callback here that returns true rather than false.
		return true;
	}

	@Override
	public boolean onPageClick(Document document, int pageIndex, MotionEvent event, PointF point, PageAnnotation target) {
		return false;
	}
}
