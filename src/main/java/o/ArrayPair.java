/*
 * Holds two parallel item arrays, with a tag and a payload, and compares two such holders at a
 * single index.
 */
package o;

public final class ArrayPair
{
    public final PrimaryItem[] first;
    public final int size;
    public final PairTag tag;
    public final Object payload;
    
    public final SecondaryItem[] second;
    
    public ArrayPair(final PrimaryItem[] array, final SecondaryItem[] array2, final PairTag pairTag, final Object payload) {
        this.first = array;
        // Only the second array is copied, so later changes to the caller's second array do not
        // show here, while the first is kept by reference.
        this.second = array2.clone();
        this.tag = pairTag;
        this.payload = payload;
        this.size = array.length;
    }
    
    /**
     * Returns false for a null pair; otherwise true only when both arrays agree at index n, so n
     * must be in range for both arrays of both pairs.
     */
    public final boolean matches(final ArrayPair arrayPair, final int n) {
        return arrayPair != null && (ResourceEventDdSession.areEqual(this.first[n], arrayPair.first[n]) && ResourceEventDdSession.areEqual(this.second[n], arrayPair.second[n]));
    }
}
