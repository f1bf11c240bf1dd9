/*
 * Declares no state of its own and exposes one shared instance.
 */
package o;

public final class DefaultCallback implements Callback {
	public static final DefaultCallback INSTANCE = new DefaultCallback();
}
