/*
 * Declares float-valued properties, several as a no-argument getter paired with a float setter of
 * the same name. It adds overloads taking int, long, boolean, Measurer or Dimension values on top
 * of what Density requires.
 */
package o;

public interface AesCtrKeyFormatBuilder extends Density {
    void BuiltInFictitiousFunctionClassFactory(float value);

    /**
     * The default body ignores its argument, so implementers need only override it where int input
     * matters.
     */
    default void BuiltInFictitiousFunctionClassFactory(int value) {
    }

    void BuiltInFictitiousFunctionClassFactory(Measurer measurer);

    /**
     * This getter returns long, unlike the other getters, which return float.
     */
    long OverwritingInputMerger();

    void OverwritingInputMerger(float value);

    float ProtoBufTypeBuilder();

    void effectTypeIsVoIP(float value);

    default void effectTypeIsVoIP(Dimension dimension) {
    }

    float findIgnoreUnknownProperties();

    float native_onBookmarkMouseUpEvent();

    default void native_onBookmarkMouseUpEvent(long value) {
    }

    void native_onBookmarkMouseUpEvent(boolean value);

    float onScreenBlur();

    void onScreenBlur(float value);

    void setValue(float value);

    float removeAppearanceStreamGenerator();

    void removeAppearanceStreamGenerator(float value);

    default void removeAppearanceStreamGenerator(long value) {
    }

    float scheduleImpl();

    void scheduleImpl(float value);

    void setCurrentDocument(float value);

    float setIconSize();

    void setIconSize(float value);

    /**
     * This long overload is abstract, unlike the empty default long overloads above.
     */
    void setIconSize(long value);

    float toViewConnectivity();

    void toViewConnectivity(float value);
}
