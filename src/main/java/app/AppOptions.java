/*
 * Options type whose merge and clone results are the base class's results, cast back to
 * AppOptions.
 */
package app;

public final class AppOptions extends BaseOptions implements Cloneable {


     public final AppOptions mergeWith(GenericOptions<?> options) {
        return (AppOptions) super.applyFrom(options);
    }


     @Override
     public final Object clone() throws CloneNotSupportedException {
        return (AppOptions) super.copy();
    }
}
