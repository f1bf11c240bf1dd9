package com.pspdfkit.ui.toolbar;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** Stand-in for PSPDFKit (the PDF viewer library, which no registry serves): only what the app calls. Shows one contextual toolbar at a time at its top. */
public class ToolbarCoordinatorLayout extends FrameLayout {
    /** The toolbar shown now, or null. */
    public View ProtoBufTypeBuilder;

    public ToolbarCoordinatorLayout(Context context) {
        super(context);
    }

    /** Shows the toolbar in place of the one shown before. */
    public void effectTypeIsVoIP(View toolbar) {
        native_onBookmarkMouseUpEvent(false);
        ProtoBufTypeBuilder = toolbar;
        addView(toolbar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Removes the toolbar shown now, if any. */
    public void native_onBookmarkMouseUpEvent(boolean animate) {
        if (ProtoBufTypeBuilder != null) removeView(ProtoBufTypeBuilder);
        ProtoBufTypeBuilder = null;
    }
}
