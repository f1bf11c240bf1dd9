package o;

/**
 * The state of the block decoder of the hidden strings (position and the two halves of a block).
 * Its substitution tables are not part of the sources (they are empty here), so the round
 * function and the key step fail as an index into an empty table fails.
 */
public final class ComponentRuntimeExternalSyntheticLambda1 {
    private static final int[] TABLE = {};

    public int BuiltInFictitiousFunctionClassFactory;
    public int ProtoBufTypeBuilder;
    public int effectTypeIsVoIP;

    public static int ProtoBufTypeBuilder(int half) {
        return TABLE[half >>> 24];
    }

    public static void native_onBookmarkMouseUpEvent(int[] roundKeys) {
        roundKeys[0] = TABLE[0];
    }
}
