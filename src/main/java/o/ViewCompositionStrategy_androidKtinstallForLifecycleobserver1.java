/*
 * Adds and removes views on the overlay of the ViewGroup given at construction. Overlay views draw
 * above the group's children and take no part in its layout.
 */
package o;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;

class ViewCompositionStrategy_androidKtinstallForLifecycleobserver1 implements ViewOverlayCallbacks {
    private final ViewGroupOverlay overlay;

    ViewCompositionStrategy_androidKtinstallForLifecycleobserver1(ViewGroup viewGroup) {
        // The overlay is fetched once and reused by both callbacks.
        this.overlay = viewGroup.getOverlay();
    }

    @Override
    public void onViewAttached(View view) {
        this.overlay.add(view);
    }

    @Override
    public void onViewDetached(View view) {
        this.overlay.remove(view);
    }
}
