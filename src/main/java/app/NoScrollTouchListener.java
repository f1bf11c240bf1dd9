package app;

import android.view.MotionEvent;
import android.view.View;

/** Keeps the scan page's web panel from scrolling: its moves are consumed. */
final class NoScrollTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return ScanNavPresenter.isMoveEvent(event);
    }
}
