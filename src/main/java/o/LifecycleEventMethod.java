/*
 * Tags a method with a Lifecycle.Event; runtime retention lets the value be read through
 * reflection while the app runs.
 */
package o;

import androidx.lifecycle.Lifecycle;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Deprecated
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface LifecycleEventMethod {
    Lifecycle.Event event();
}
