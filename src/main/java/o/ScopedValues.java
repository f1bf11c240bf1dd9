/*
 * Keeps one state holder per call site in the recorder's slots. Inside two nested groups, it
 * creates the holder from t when the slot is empty and stores it; on every call, it sets the
 * holder's value to t before returning it.
 */
package o;

public final class ScopedValues {
    public static final <T> StateHolder<T> rememberState(T t, GroupRecorder recorder) {
        recorder.startGroup(-1058319986);
        recorder.startGroup(-492369756);
        Object remembered = recorder.rememberedValue();
        if (remembered == GroupRecorder.Slots.empty()) {
            remembered = StateFactory2.create(t);
            recorder.updateRememberedValue(remembered);
        }
        recorder.endGroup();
        MutableStateHolder mutableState = (MutableStateHolder) remembered;
        mutableState.setValue(t);
        recorder.endGroup();
        return (StateHolder<T>) mutableState;
    }
}
