/*
 * Single-method callback that receives one value of type S.
 */
package o;

public interface ResultCallback<S> {
    void accept(S s);
}
