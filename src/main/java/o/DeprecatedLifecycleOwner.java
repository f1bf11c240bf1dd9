package o;

import androidx.lifecycle.Lifecycle;

@Deprecated
public interface DeprecatedLifecycleOwner extends LifecycleProvider
{
    /**
     * Implementers only supply lifecycleRegistry; getLifecycle returns it.
     */
    @Override
    default Lifecycle getLifecycle() {
        return lifecycleRegistry();
    }
    
    LifecycleRegistry lifecycleRegistry();
}
