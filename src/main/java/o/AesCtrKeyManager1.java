/*
 * Passes fixed values to the PolicyContract constructor and overrides two methods with constant
 * results.
 */
package o;

final class AesCtrKeyManager1 extends PolicyContract {
    AesCtrKeyManager1() {
        super(false, 1558, 620, 22, 22, 36, -1, 62);
    }

    @Override
    public final int effectTypeIsVoIP() {
        return 10;
    }

    @Override
    public final int native_onBookmarkMouseUpEvent(int i) {
        // The threshold is inclusive: 8 gives 156, and 9 gives 155.
        return i <= 8 ? 156 : 155;
    }
}
