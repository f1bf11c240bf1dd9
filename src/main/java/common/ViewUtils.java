package common;

import android.view.View;

import com.prirero.android.PrireRoActivity;

/** The app's activity behind a view. */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** The PrireRoActivity that shows [view]; null when the view stands in another context. */
    public static PrireRoActivity getActivity(View view) {
        return util.ViewExtensionsKt.getActivity(view);
    }
}
