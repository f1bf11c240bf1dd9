/*
 * Maps string keys to mutable Entry objects that each hold a value and an optional cache key.
 * Iteration, equality and hashing all delegate to that map. Builder starts either from an empty
 * map or from a copy of an existing one.
 */
package shared

public class Parameters private constructor(private val entries: Map<String, Entry>) :
  Iterable<Pair<String, Parameters.Entry>> {

  public constructor() : this(emptyMap())

  /**
   * Each call builds a new list of key-entry pairs, so iteration sees a snapshot of the pairings.
   */
  override fun iterator(): Iterator<Pair<String, Entry>> =
    entries.map { (key, value) -> key to value }.iterator()

  public class Builder {
    private val map: MutableMap<String, Entry>
    internal constructor() {
      map = mutableMapOf<String, Entry>()
    }
    internal constructor(parameters: Parameters) {
      map = parameters.entries.toMutableMap()
    }
  }

  public class Entry {
    @JvmField public var value: Any? = null
    @JvmField public var memoryCacheKey: String? = null

    // Entries match when their values and cache keys agree.
    override fun equals(other: Any?) = this === other ||
      other is Entry && value == other.value && memoryCacheKey == other.memoryCacheKey

    /**
     * The hash is constant so entries that compare equal always hash alike.
     */
    override fun hashCode() = 0

    override fun toString(): String {
      return StringBuilder("Entry(value=").append(value).append(", memoryCacheKey=")
          .append(memoryCacheKey).append(')').toString()
    }
  }

  public override fun equals(other: Any?) = this === other ||
    other is Parameters && entries == other.entries

  /**
   * Map hashing sums each key's hash XOR its entry's hash, and the entry's hash is always 0 here.
   */
  public override fun hashCode(): Int = entries.hashCode()

  public override fun toString(): String {
    return StringBuilder("Parameters(entries=").append(entries).append(')').toString()
  }

  public companion object {
    /**
     * A shared instance backed by an empty map.
     */
    @JvmField public val EMPTY: Parameters = Parameters()
  }
}
