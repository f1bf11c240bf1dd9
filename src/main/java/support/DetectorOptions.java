/*
 * Holds detector option values, with their defaults set in field initializers, as a message type
 * whose base class reaches creation, building and the shared default through the numbered zbb
 * hook. The static block builds one default instance and registers it with zbuk for this class.
 */
package support;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class DetectorOptions extends zbuk implements zbvy {
    static final DetectorOptions DEFAULT_INSTANCE;
    /**
     * The constructor sets nothing, so these initializers are the values of every new instance,
     * DEFAULT_INSTANCE included.
     */
    private float confidence = 0.3f;
    private boolean enabled = true;
    private int levels = 1;
    private boolean landmarks = true;
    private int maxResults = -1;
    private int minSize = 5;
    private float stride = 0.5f;
    private float iouThreshold = 0.85f;
    private int detectorMode = 0;
    private float minScore = 0.0f;

    @Override // com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk
    public final Object zbb(int i, Object obj, Object obj2) {
        // Dispatch is on i - 1: i=1 gives byte 1, i=3 a descriptor built from DEFAULT_INSTANCE,
        // i=4 a fresh instance, i=5 a builder, i=6 the shared default, and i=2 or any other value
        // gives null.
        int methodIndex = i - 1;
        switch (methodIndex) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                Object[] objArr = {"", "", "", "", "", "", ModeVerifier.INSTANCE, "", "", "", ""};
                return zbA(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new DetectorOptions();
            case 4:
                return new DetectorOptionsBuilder((byte) 0);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    /**
     * Private, so instances come only from zbb's case 3 and the static block.
     */
    private DetectorOptions() {
    }

    static {
        DetectorOptions detectorOptions = new DetectorOptions();
        DEFAULT_INSTANCE = detectorOptions;
        zbuk.zbD(DetectorOptions.class, detectorOptions);
    }
}
