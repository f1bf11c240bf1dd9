package app;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.Request;
import android.graphics.drawable.Drawable;

/**
 * A simple class for {@link Target Targets} that need to provide empty
 * implementations for some lifecycle methods.
 *
 * @param <Z> The type of resource that will be delivered to the {@link
 *            Target}.
 * @see Target
 */
@Deprecated
public abstract class BaseTarget<Z> implements Target<Z> {
    private Request request;

    @Override
    public void setRequest(Request request) {
        this.request = request;
    }

    @Override
    public Request getRequest() {
        return request;
    }

    @Override
    public void onStart() {
        // Do nothing.
    }

    @Override
    public void onStop() {
        // Do nothing.
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        // Do nothing.
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        // Do nothing.
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        // Do nothing.
    }

    @Override
    public void onDestroy() {
        // Do nothing.
    }
}
