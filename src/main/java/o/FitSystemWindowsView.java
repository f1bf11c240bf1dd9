/*
 * Lets a view accept a callback that is handed changed window insets as a Rect.
 */
package o;

import android.graphics.Rect;

public interface FitSystemWindowsView {

    public interface InsetsListener {
        void onInsetsChanged(Rect rect);
    }

    void setOnFitSystemWindowsListener(InsetsListener listener);
}
