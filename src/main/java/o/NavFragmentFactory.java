/*
 * Each create call builds a new EnumNavFragment from the stored context and fresh default
 * FragmentOptions.
 */
package o;

import android.content.Context;

public final class NavFragmentFactory implements InstanceFactory {
    public final Context context;

    @Override // o.InstanceFactory
    public final Object create() {
        Context context = this.context;
        return new EnumNavFragment(context, new FragmentOptions());
    }

    public NavFragmentFactory(Context context) {
        this.context = context;
    }
}
