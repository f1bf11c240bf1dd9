package common;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import com.prirero.android.PrireRoActivity;

/** The app's activity behind a view. */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** The PrireRoActivity that shows [view]; null when the view stands in another context. */
    public static PrireRoActivity getActivity(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof PrireRoActivity) {
                return (PrireRoActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
