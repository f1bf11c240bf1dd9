/*
 * Holds a four-slot integer count array and one reusable string builder.
 */
package o;

final class LogBuffer {
    private final int[] counts = new int[4];
    private final StringBuilder builder = new StringBuilder();
}
