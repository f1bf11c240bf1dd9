/*
 * Steps a long cursor through the inclusive range first..last. Subclasses call effectTypeIsVoIP to
 * advance, ProtoBufTypeBuilder to check that the cursor is in range, then
 * native_onBookmarkMouseUpEvent to read it.
 */
package o;

import java.util.NoSuchElementException;

public abstract class AndroidComposeViewAccessibilityDelegateCompatsemanticComparatorcomparator3 implements ChannelsKt__DeprecatedKtconsumes1 {
    private final long findIgnoreUnknownProperties;
    private final long native_onBookmarkMouseUpEvent;
    private long effectTypeIsVoIP;

    public AndroidComposeViewAccessibilityDelegateCompatsemanticComparatorcomparator3(long first, long last) {
        this.findIgnoreUnknownProperties = first;
        this.native_onBookmarkMouseUpEvent = last;
        // The cursor starts one below first, so the first advance lands on first. With first=3 and
        // last=5, advances return true at 3, 4 and 5, then false at 6.
        this.effectTypeIsVoIP = first - 1;
    }

    @Override // o.ChannelsKt__DeprecatedKtconsumes1
    public final boolean effectTypeIsVoIP() {
        // The cursor keeps increasing on every call, even past last. If first > last, the very
        // first call already returns false.
        this.effectTypeIsVoIP++;
        return this.effectTypeIsVoIP <= this.native_onBookmarkMouseUpEvent;
    }

    protected final void ProtoBufTypeBuilder() {
        long current = this.effectTypeIsVoIP;
        long first = this.findIgnoreUnknownProperties;
        // Throws before the first advance (when the cursor is first - 1) and after the range is
        // used up.
        if (current < first || current > this.native_onBookmarkMouseUpEvent) {
            throw new NoSuchElementException();
        }
    }

    protected final long native_onBookmarkMouseUpEvent() {
        return this.effectTypeIsVoIP;
    }
}
