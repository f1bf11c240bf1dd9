/*
 * AuthorState subclass that carries public int, ByteBuffer and int array fields.
 */
package o;

import java.nio.ByteBuffer;

public class AndroidSocketAdapterCompanionfactory1 extends AuthorState {
    public int ProtoBufTypeBuilder;
    public int effectTypeIsVoIP;
    public ByteBuffer[] onScreenBlur;
    public AuthorState.native_onBookmarkMouseUpEvent<AndroidSocketAdapterCompanionfactory1> removeAppearanceStreamGenerator;
    public int[] toViewConnectivity;

    /**
     * Hands this object to the removeAppearanceStreamGenerator callback, which must be set first
     * or the call throws NullPointerException.
     */
    @Override
    public final void native_onBookmarkMouseUpEvent() {
        removeAppearanceStreamGenerator.BuiltInFictitiousFunctionClassFactory(this);
    }
}
