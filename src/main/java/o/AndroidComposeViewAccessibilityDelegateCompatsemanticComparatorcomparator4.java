/*
 * Abstract getAnnotationId subclass that adds two final long values, plus a mutable int array and
 * an access23800 that the constructor leaves unset.
 */
package o;

public abstract class AndroidComposeViewAccessibilityDelegateCompatsemanticComparatorcomparator4 extends getAnnotationId {
    public int[] effectTypeIsVoIP;
    access23800 ProtoBufTypeBuilder;
    public final long findIgnoreUnknownProperties;
    public final long native_onBookmarkMouseUpEvent;

    /**
     * Eight arguments go to super. The two longs kept here come after endTime, with
     * native_onBookmarkMouseUpEvent before findIgnoreUnknownProperties, so callers must keep that
     * order.
     */
    public AndroidComposeViewAccessibilityDelegateCompatsemanticComparatorcomparator4(DataSource2 dataSource2, KeysetBuilder keysetBuilder, sortedArray__ajY_9A sortedArray, int i, Object obj, long startTime, long endTime, long native_onBookmarkMouseUpEvent, long findIgnoreUnknownProperties, long index) {
        super(dataSource2, keysetBuilder, sortedArray, i, obj, startTime, endTime, index);
        this.native_onBookmarkMouseUpEvent = native_onBookmarkMouseUpEvent;
        this.findIgnoreUnknownProperties = findIgnoreUnknownProperties;
    }
}
