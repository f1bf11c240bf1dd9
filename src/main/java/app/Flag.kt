/*
 * Declares one boolean query, isSet, for implementations to answer.
 */
package app

public interface Flag {
    public fun isSet(): Boolean
}
