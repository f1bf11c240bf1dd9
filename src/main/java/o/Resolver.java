/*
 * Declares one lookup that turns a URL string into a Glide Resource.
 */
package o;

import com.bumptech.glide.load.engine.Resource;

public interface Resolver {
    public Resource resolve(String url);
}
