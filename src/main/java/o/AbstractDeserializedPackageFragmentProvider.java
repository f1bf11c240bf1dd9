/*
 * Message type built on the ML Kit internal base class zbuk, with one shared default instance
 * registered when the class loads. zbb is the single entry point through which the base class asks
 * for per-type behaviour: an init marker, message info, new instances, a builder or the default
 * instance, selected by an integer code.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class AbstractDeserializedPackageFragmentProvider extends zbuk

        implements zbvy {

    static final AbstractDeserializedPackageFragmentProvider DEFAULT_INSTANCE;

    static {
        // Creates the default instance and registers it with the base class in one step, so it
        // exists before any zbb call.
        zbD(AbstractDeserializedPackageFragmentProvider.class, DEFAULT_INSTANCE = new AbstractDeserializedPackageFragmentProvider());
    }

    private int bitField;
    private getLogBytes logBytes;
    private CrossfadeKtCrossfade4111 crossfade;
    private MediaPlayerTrackInfo trackInfo;
    private addOrReplaceProperty replaceProperty;
    private castToBaseType castToBase;
    private setPageModeHandlerViewHolder pageModeHandler;
    private foldRightIndexed_3iWJZGE foldRight;
    private boolean initialized;

    private AbstractDeserializedPackageFragmentProvider() {
    }

    @Override
    public final Object zbb(int methodToInvoke, Object object, Object object2) {
        // Codes 1 to 6 map to cases 0 to 5; for example, code 4 reaches case 3 and returns a fresh
        // instance, and any other code falls through to null.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] acst = {"", "", "", "", "", "", "", "", ""};
                // The message info is built from the default instance, an empty descriptor string
                // and nine empty entries.
                return zbA(DEFAULT_INSTANCE, "", acst);
            case 3:
                return new AbstractDeserializedPackageFragmentProvider();
            case 4:
                return new withPeriodType((byte) 0);
            case 5:
                return DEFAULT_INSTANCE;
        }
        return null;
    }
}
