/*
 * Defines a message type with one shared default instance, created and registered through zbuk.zbD
 * when the class loads. zbb answers numbered requests by returning a flag byte, null, the result
 * of zbA, a fresh instance, an InstanceFactory or the shared default instance.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbut;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class ElementListMessage extends zbuk implements zbvy {

    static final ElementListMessage DEFAULT_INSTANCE;

    static {
        ElementListMessage defaultInstance = new ElementListMessage();
        DEFAULT_INSTANCE = defaultInstance;
        zbuk.zbD(ElementListMessage.class, defaultInstance);
    }
    private zbut schema = zby();

    private ElementListMessage() {
    }

    @Override
    public final Object zbb(int method, Object arg0, Object arg1) {
        // Request codes start at 1, so subtracting 1 maps code 1 to case 0; codes outside 1 to 6
        // fall to default and yield null.
        switch (method - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
                return null;
            case 2:
                Object[] objects = {"", ElementMessage.class};
                return zbA(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ElementListMessage();
            case 4:
                return new InstanceFactory((byte) 0);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
