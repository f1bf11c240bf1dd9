/*
 * Holds an ApplicationInfo and a BasicSingleEraDateTimeField; both fields are final and set only
 * here.
 */
package o;

public final class Pair {
    public final ApplicationInfo first;
    public final BasicSingleEraDateTimeField second;

    public Pair(ApplicationInfo applicationInfo, BasicSingleEraDateTimeField basicSingleEraDateTimeField) {
        this.first = applicationInfo;
        this.second = basicSingleEraDateTimeField;
    }
}
