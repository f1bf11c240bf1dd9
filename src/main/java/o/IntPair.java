package o;

/**
 * Immutable pair of ints; both fields are final and set once.
 */
public final class IntPair {
	/**
	 * First value.
	 */
	public final int first;

	/**
	 * Second value.
	 */
	public final int second;

	/**
	 * Constructor
	 * 
	 * @param first int
	 * @param second int
	 */

	public IntPair(int first, int second) {
		this.first = first;
		this.second = second;
	}
}
