/*
 * Copies IndexedContainer contents element by element, into a fresh copy or into an existing
 * target.
 */
package o

public fun <T : IndexedContainer> copyOf(container: T): T {
  val newContainer = container.copy() as T
  repeat(newContainer.size) { index -> newContainer.set(index, container.get(index)) }
  return newContainer
}

public fun <T : IndexedContainer> copyInto(target: T, source: T) {
  // The source needs at least target.size elements.
  repeat(target.size) { index -> target.set(index, source.get(index)) }
}
