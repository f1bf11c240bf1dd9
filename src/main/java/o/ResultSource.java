/*
 * Yields wrapped CachedValue results, unconditionally or for application info and a date-time
 * field.
 */
package o;

public interface ResultSource {
    ResultWrapper.Result<CachedValue> getResult();

    ResultWrapper.Result<CachedValue> getResultFor(ApplicationInfo applicationInfo, BasicSingleEraDateTimeField dateTimeField);
}
