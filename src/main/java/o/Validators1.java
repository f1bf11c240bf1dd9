/*
 * Defines a message type with one shared default instance, built and registered with zbuk at class
 * load, and a zbb method that answers numbered requests.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class Validators1 extends zbuk implements zbvy {
    static final Validators1 DEFAULT_INSTANCE;
    // Read through the message schema, not by code in this class.
    private int bitField0_;
    private int enumType_;
    private String ambientViewAttached_ = "";

    private Validators1() {
    }

    static {
        Validators1 defaultInstance = new Validators1();
        DEFAULT_INSTANCE = defaultInstance;
        // Registration happens once, when the class loads.
        zbuk.zbD(Validators1.class, defaultInstance);
    }

    // Answers the generated-message requests, selected by number.
    @Override
    public final Object zbb(int methodToInvoke, Object arg0, Object arg1) {
        // Requests shift down by one: 1 gives byte 1, 3 the zbA result, 4 a new instance, 5 a
        // builder, 6 the default instance, and 2 or any other number gives null.
        int i = methodToInvoke - 1;
        if (i != 0) {
            if (i == 2) {
                return zbA(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            } else if (i == 3) {
                return new Validators1();
            } else {
                if (i == 4) {
                    return new Validators1Builder((byte) 0);
                }
                if (i != 5) {
                    return null;
                }
                return DEFAULT_INSTANCE;
            }
        } else {
            return (byte) 1;
        }
    }
}
