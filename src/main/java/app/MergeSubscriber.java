/*
 * Holds a private four-element int array and a StringBuilder, both created per instance.
 */
package app;

final class MergeSubscriber {

    private final int[] counts = new int[4];
    private final StringBuilder buffer = new StringBuilder();
}
