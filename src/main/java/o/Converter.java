/*
 * Converts values both ways between an original and a saveable form, with wrapping also given a
 * scope context.
 */
package o;

public interface Converter<Original, Saveable> {

    Saveable wrap(ScopeContext scopeContext, Original original);

    Original unwrap(Saveable saveable);
}
