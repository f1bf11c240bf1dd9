/*
 * Message class whose shared DEFAULT_INSTANCE is built and registered with zbuk.zbD when the class
 * loads. Its zbb method answers numbered requests.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbajk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class ReplyUuidMessage extends zbuk implements zbvy {
    static final ReplyUuidMessage DEFAULT_INSTANCE;
    private ExtrasMessage extras;
    private boolean enabled;
    private zbajk metadata;
    private String text = "";
    private int bitField;

    /**
     * Private, so new instances come only from the static block and from zbb.
     */
    private ReplyUuidMessage() {
    }

    static {
        ReplyUuidMessage defaultInstance = new ReplyUuidMessage();
        DEFAULT_INSTANCE = defaultInstance;
        zbuk.zbD(ReplyUuidMessage.class, defaultInstance);
    }

    @Override
    public final Object zbb(int methodToInvoke, Object arg0, Object arg1) {
        // Cases are offset by one: methodToInvoke 1 returns byte 1, 3 returns zbA's result, 4 a
        // new message, 5 a ReplyUuidMessageBuilder and 6 DEFAULT_INSTANCE; any other value, such
        // as 2 or 7, returns null.
        switch (methodToInvoke - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                Object[] objectInfo = {"", "", "", "", ""};
                return zbA(DEFAULT_INSTANCE,
                        "",
                        objectInfo);
            }
            case 3: {
                return new ReplyUuidMessage();
            }
            case 4: {
                return new ReplyUuidMessageBuilder((byte) 0);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
        }

        return null;
    }
}
