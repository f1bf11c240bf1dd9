package common;

import android.view.View;

/** Runs a callback each time a view has been laid out, so that others can follow its measured size. */
public final class ToolbarLayoutHelper {
    public static void attachMeasureListener(View view, Runnable onMeasured) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(onMeasured::run);
    }
}
