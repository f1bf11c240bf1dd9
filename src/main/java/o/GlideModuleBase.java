/*
 * Abstract Glide component registrar whose registerComponents does nothing; subclasses override it
 * to add registrations.
 */
package o;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

public abstract class GlideModuleBase implements ComponentRegistrar {
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
    }
}
