/*
 * Click listener bound to one PageLayoutMode: every click, whichever view fires it, passes that
 * stored mode to the owner's onLayoutModeSelected.
 */
package app;

import android.view.View;

import com.pspdfkit.configuration.page.PageLayoutMode;

public final class PageLayoutModeClickListener implements View.OnClickListener {
    private LayoutModeSelector owner;
    private PageLayoutMode layoutMode;

    @Override
    public final void onClick(View view) {
        this.owner.onLayoutModeSelected(this.layoutMode);
    }

    public PageLayoutModeClickListener(LayoutModeSelector layoutModeSelector, PageLayoutMode pageLayoutMode) {
        this.owner = layoutModeSelector;
        this.layoutMode = pageLayoutMode;
    }
}
