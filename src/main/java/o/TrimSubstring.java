/*
 * Empty class that binds SelfTypedBase's type parameter to itself.
 */
package o;

public class TrimSubstring extends SelfTypedBase<TrimSubstring> {
}
