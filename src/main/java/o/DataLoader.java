/*
 * Callback contract for a load: onLoaded receives the Glide resource and its DataSource,
 * onLoadFailed receives the GlideException, and getLock returns an object.
 */
package o;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

public interface DataLoader {
    void onLoaded(Resource<?> resource, DataSource dataSource);

    Object getLock();

    void onLoadFailed(GlideException exception);
}
