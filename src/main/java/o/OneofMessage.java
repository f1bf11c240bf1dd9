/*
 * Defines a protobuf-lite style message whose value field can hold one of two message types. A
 * static block registers its default instance with the base class. The runtime then calls zbb with
 * method codes to get metadata, new instances, builders or that default.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class OneofMessage extends zbuk implements zbvy {
    static final OneofMessage DEFAULT_INSTANCE = new OneofMessage();
    // Accessed reflectively by the protobuf runtime, so the names must stay
    private int zbd = 0;
    private Object zbe;

    static {
        zbuk.zbD(OneofMessage.class, DEFAULT_INSTANCE);
    }

    private OneofMessage() {
    }

    @Override
    public final Object zbb(int method, Object arg0, Object arg1) {
        // The code is shifted down by one before dispatch. For example, code 4 lands on case 3 and
        // returns a fresh instance, while case 1 and unlisted codes return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // The array goes with the descriptor string and names the two message classes the
                // value field may hold.
                Object[] objects = new Object[]{"", "", PrimaryValueMessage.class, SecondaryValueMessage.class};
                return zbA(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new OneofMessage();
            case 4:
                return new OneofMessageBuilder((byte) 0);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
