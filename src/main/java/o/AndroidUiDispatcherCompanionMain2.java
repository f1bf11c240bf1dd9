/*
 * Contract for a Surface-backed object. The nested findIgnoreUnknownProperties callback receives
 * an instance of this interface and is registered together with an Executor; the other members are
 * int getters, setActual getters and no-argument actions.
 */
package o;

import android.view.Surface;

public interface AndroidUiDispatcherCompanionMain2 {

    public interface findIgnoreUnknownProperties {
        void ProtoBufTypeBuilder(AndroidUiDispatcherCompanionMain2 androidUiDispatcherCompanionMain2);
    }

    setActual BuiltInFictitiousFunctionClassFactory();

    void BuiltInFictitiousFunctionClassFactory(findIgnoreUnknownProperties listener, java.util.concurrent.Executor executor);

    int OverwritingInputMerger();

    setActual effectTypeIsVoIP();

    void findIgnoreUnknownProperties();

    int native_onBookmarkMouseUpEvent();

    int onScreenBlur();

    int setIconSize();

    Surface getSurface();

    void ProtoBufTypeBuilder();
}
