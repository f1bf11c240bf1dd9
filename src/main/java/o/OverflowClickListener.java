/*
 * Click handler that reports every click to the layout manager as user interaction, then starts
 * the show or hide animator according to which overflow button was clicked.
 */
package o;

import android.view.View;

public final class OverflowClickListener implements View.OnClickListener {
    public final ControlsLayoutManager layoutManager;

    public OverflowClickListener(ControlsLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public final void onClick(View view) {
        ControlsLayoutManager manager = this.layoutManager;
        // Interaction is recorded before the ID check, so clicks on views with other IDs still
        // count even though they start no animation.
        manager.onUserInteraction();
        if (view.getId() == androidx.media3.ui.R.id.exo_overflow_show) {
            manager.overflowShowAnimator.start();
        } else if (view.getId() == androidx.media3.ui.R.id.exo_overflow_hide) {
            manager.overflowHideAnimator.start();
        }
    }
}
