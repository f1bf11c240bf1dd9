/*
 * A message type built on zbuk, with one shared default instance that is created and registered
 * through zbuk.zbD when the class loads. zbb answers numbered requests by returning a new empty
 * message, a new builder, the default instance, or the result of zbA over the default instance
 * with a table ending in FieldVerifier.INSTANCE.
 */
package app;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbajk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class OptionsMessage extends zbuk implements zbvy {
    static final OptionsMessage DEFAULT_INSTANCE;
    private int bitField;
    private boolean enabled;
    private String languageHint;
    private int languageCount;
    private zbajk options;
    private int version;

    private OptionsMessage() {
        // languageHint starts non-null; the other fields keep Java defaults.
        this.languageHint = "";
    }

    @Override // com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk
    public final Object zbb(int method, Object arg, Object extra) {
        // Requests are numbered from 1. Shifting to zero-based maps 1 to byte 1, 2 to null, 3 to
        // the zbA result, 4 to a new message, 5 to a new builder and 6 to the default instance;
        // anything else gives null.
        int index = method - 1;
        if (index == 0) {
            return (byte) 1;
        }
        if (index == 1) {
            return null;
        }
        if (index == 2) {
            return zbA(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", FieldVerifier.INSTANCE});
        } else if (index == 3) {
            return new OptionsMessage();
        } else {
            if (index == 4) {
                return new OptionsMessageBuilder((byte) 0);
            }
            if (index != 5) {
                return null;
            }
            return DEFAULT_INSTANCE;
        }
    }

    static {
        // Runs once at class load, so DEFAULT_INSTANCE is set before any zbb call can return it.
        OptionsMessage instance = new OptionsMessage();
        DEFAULT_INSTANCE = instance;
        zbuk.zbD(OptionsMessage.class, instance);
    }
}
