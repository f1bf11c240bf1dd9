/*
 * Contract for a component that builds a value from a Context and names the initializer classes it
 * depends on.
 */
package app;

import android.content.Context;

import java.util.List;

public interface ComponentInitializer<T> {

    List<Class<? extends ComponentInitializer<?>>> dependencies();

    T create(Context context);
}
