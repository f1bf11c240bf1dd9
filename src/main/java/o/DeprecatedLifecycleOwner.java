/*
 * Lets an implementer supply only a LifecycleRegistry; the default getLifecycle returns that
 * registry as its Lifecycle.
 */
package o;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.Lifecycle;

@Deprecated
public interface DeprecatedLifecycleOwner extends LifecycleOwner
{
    @Override
    default Lifecycle getLifecycle() {
        return lifecycleRegistry();
    }
    
    LifecycleRegistry lifecycleRegistry();
}
