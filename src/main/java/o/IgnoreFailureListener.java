/*
 * Shared singleton Tasks failure listener whose onFailure does nothing, so the exception is
 * dropped.
 */
package o;

import com.google.android.gms.tasks.OnFailureListener;

public final class IgnoreFailureListener implements OnFailureListener {
    public static final IgnoreFailureListener INSTANCE = new IgnoreFailureListener();

    private IgnoreFailureListener() {
    }

    @Override
    public final void onFailure(Exception exc) {
    }
}
