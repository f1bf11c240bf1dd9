/*
 * Accepts any non-null value; a non-String argument fails the cast.
 */
package o;

public final class NonNullStringPredicate implements ObjectPredicate {

    @Override
    public final boolean test(Object o) {
        return ((String) o) != null;
    }
}
