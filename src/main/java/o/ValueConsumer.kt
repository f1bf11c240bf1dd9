/*
 * Defines a suspending sink that accepts values of type T.
 */
package o

interface ValueConsumer<T> {
    suspend fun consume(value: T)
}
