package common;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

/** Stand-in for PSPDFKit (the PDF viewer library, which no registry serves), under the name the app uses: only what the app calls. A bar shown in a mode of the viewer, bound to that mode's controller. */
public class ContextualToolbar<T> extends FrameLayout {
    public T controller;

    public ContextualToolbar(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
        setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));
    }

    public void bind(T controller) {
        this.controller = controller;
    }

    public void unbind() {
        controller = null;
    }
}
