/*
 * A single-method callback that receives a result of type O, so a lambda can implement it.
 */
package o

public fun interface ResultCallback<O> {
    public fun onActivityResult(result: O)
}
