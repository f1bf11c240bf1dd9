/*
 * Extends the generic readHeaderBlock contract with one method that maps an int to an int.
 */
package o;

public interface TagElementContractTagElement<T> extends readHeaderBlock<T> {
    int effectTypeIsVoIP(int i);
}
