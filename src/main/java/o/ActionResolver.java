/*
 * Describes a paged source of values: getPage returns a Result for an index, getCount reports a
 * total, and load delivers a Result covering a requested start and size to a callback.
 */
package o;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface ActionResolver<T> {

    public static final class Result<T> {
        public final T value;
        public final int size;
        public final int startIndex;

        public Result(int startIndex, int size, T value) {
            this.startIndex = startIndex;
            this.size = size;
            this.value = value;
            // The checks run after assignment, and a failure throws before the object can be used:
            // start 0 is allowed but size must be at least 1, so (0, 1, v) passes and (0, 0, v)
            // throws.
            if (startIndex < 0) {
                throw new IllegalArgumentException("startIndex should be >= 0, but was " + startIndex);
            } else if (size <= 0) {
                throw new IllegalArgumentException("size should be >0, but was " + size);
            }
        }
    }

    ActionResolver.Result<T> getPage(int index);

    int getCount();

    void load(int startIndex, int size, Function1<? super ActionResolver.Result<? extends T>, Unit> callback);
}
