package app;

import android.view.View;

/** Hands a view's measured height on once the view has been laid out (at once if it already is). */
public final class ViewMeasurer {
    public static final ViewMeasurer INSTANCE = new ViewMeasurer();

    public interface HeightCallback {
        void onMeasured(int height);
    }

    private ViewMeasurer() {
    }

    public static void whenMeasured(View view, HeightCallback callback) {
        if (view.isLaidOut()) {
            callback.onMeasured(view.getMeasuredHeight());
        } else {
            view.post(() -> callback.onMeasured(view.getMeasuredHeight()));
        }
    }
}
