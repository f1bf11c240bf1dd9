/*
 * Callbacks for a Glide load's outcome, each returning a boolean result to the caller.
 */
package app;

import com.bumptech.glide.load.engine.GlideException;

public interface ResourceLoadListener<R> {
    boolean onResourceReady(R resource);

    boolean onLoadFailed(GlideException exception);
}
