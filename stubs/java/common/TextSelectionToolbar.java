package common;

import android.content.Context;

/** Stand-in for PSPDFKit (the PDF viewer library, which no registry serves), under the name the app uses: only what the app calls. */
public class TextSelectionToolbar extends ContextualToolbar<TextSelectionController> {
    public boolean isActive;

    public TextSelectionToolbar(Context context) {
        super(context);
    }

    /** Shown while a controller is bound. */
    public void refresh() {
        isActive = controller != null;
        setVisibility(isActive ? VISIBLE : GONE);
    }
}
