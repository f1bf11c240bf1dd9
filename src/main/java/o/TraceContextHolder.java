/*
 * Holds one shared, mutable trace context in a static field.
 */
package o;

import com.datadog.android.okhttp.TraceContext;

public final class TraceContextHolder {

    public static TraceContext current;

}
