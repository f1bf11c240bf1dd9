/*
 * Converts a resource of type Z into a resource of type R using the given load options.
 */
package o;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

public interface ResourceConverter<Z, R> {
    Resource<R> apply(Resource<Z> resource, Options options);
}
