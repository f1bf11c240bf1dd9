/*
 * Message class with one shared default instance and two fields: a bit field and a nested
 * SignatureAlgorithmProto. The static initializer builds the default instance and registers it
 * with zbuk through zbD. zbb hands out the remaining operations: a constant byte, the zbA result
 * built over the default instance, fresh instances, builders and the default itself.
 */
package app;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class AlgorithmConfigProto extends zbuk implements zbvy {
    static final AlgorithmConfigProto DEFAULT_INSTANCE;
    private int bitField;
    private SignatureAlgorithmProto signatureAlgorithm;

    static {
        // The default must exist and be registered before zbb can return it for index 6 or pass it
        // to zbA for index 3.
        AlgorithmConfigProto defaultInstance = new AlgorithmConfigProto();
        DEFAULT_INSTANCE = defaultInstance;
        zbuk.zbD(AlgorithmConfigProto.class, defaultInstance);
    }

    /**
     * Private, so code elsewhere gets new instances through zbb instead of calling the
     * constructor.
     */
    private AlgorithmConfigProto() {
    }

    // Generated message operations, selected by a one-based index.
    @Override
    public final Object zbb(int methodIndex, Object firstArg, Object secondArg) {
        // Subtracting one maps index 1 to case 0. For example, methodIndex 5 gives case 4 and
        // returns a new builder. Index 2, index 0 and any index above 6 all return null.
        switch (methodIndex - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return zbA(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new AlgorithmConfigProto();
            case 4:
                return new AlgorithmConfigProtoBuilder((byte) 0);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
