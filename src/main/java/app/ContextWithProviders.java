/*
 * Holds an Android Context and two ValueProvider instances, which it receives through its
 * @AutoInject constructor.
 */
package app;

import android.content.Context;

final class ContextWithProviders {
    final Context context;
    final ValueProvider first;
    final ValueProvider second;

    @AutoInject
    ContextWithProviders(Context context, ValueProvider first, ValueProvider second) {
        this.context = context;
        this.first = first;
        this.second = second;
    }
}
