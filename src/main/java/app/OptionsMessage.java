/*
 * A message type whose default instance is created and registered with the base class when the
 * class loads; zbb answers the base class by operation number.
 */
package app;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class OptionsMessage extends zbuk implements zbvy
{
    static final OptionsMessage DEFAULT_INSTANCE;
    private int bitField0;
    private boolean initialized;
    
    static {
        zbD(OptionsMessage.class, DEFAULT_INSTANCE = new OptionsMessage());
    }
    
    private OptionsMessage() {
    }
    
    @Override
    public final Object zbb(final int n, final Object o, final Object o2) {
        // After subtracting one, n=1 gives the byte 1, n=3 message info built from the default
        // instance, n=4 a new instance, n=5 a new builder, n=6 the default instance and any other
        // value null.
        switch (n - 1) {
            default: {
                return null;
            }
            case 0: {
                return (byte)1;
            }
            case 2: {
                return zbuk.zbA(OptionsMessage.DEFAULT_INSTANCE, "", new Object[] { "", "" });
            }
            case 3: {
                return new OptionsMessage();
            }
            case 4: {
                return new OptionsMessageBuilder((byte)0);
            }
            case 5: {
                return OptionsMessage.DEFAULT_INSTANCE;
            }
        }
    }
}
