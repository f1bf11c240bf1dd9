package o;

/**
 * Has a single abstract method, so a lambda can supply the test.
 */
public interface ItemFilter<T>
{
	/**
	 * Does whatever filtering operation has been defined.
	 *
	 * @return <code>true</code> if the item passed filtering and, <code>false</code> if the item was filtered out.
	 */
	boolean test(T element);
}
