/*
 * Declares a message type with a shared default instance, registered with the base class zbuk in
 * the static block and answered through the operation codes of zbb.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbut;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class FragmentLockResetBinding extends zbuk implements zbvy {
    static final FragmentLockResetBinding DEFAULT_INSTANCE = new FragmentLockResetBinding();
    private zbut messageInfo = zby();

    private FragmentLockResetBinding() {
    }

    @Override
    public final Object zbb(int n, Object argument, Object extra) {
        // Dispatch on the operation code requested by the base class.
        switch (n - 1) {
            // Codes without a case land here; for example n = 2 gives case 1 and returns null, and
            // n = 7 gives case 6 and also returns null.
            default:
                return null;
            case 5:
                return DEFAULT_INSTANCE;
            case 4:
                return new LockResetBuilder((byte) 0);
            case 3:
                return new FragmentLockResetBinding();
            case 2:
                Object[] objects = {"", LockResetEntry.class};
                return zbA(DEFAULT_INSTANCE, "", objects);
            case 0:
                return (byte) 1;
        }
    }

    static {
        // Runs after the DEFAULT_INSTANCE field initializer because static initializers run in
        // text order, so a built instance is registered.
        zbuk.zbD(FragmentLockResetBinding.class, DEFAULT_INSTANCE);
    }
}
