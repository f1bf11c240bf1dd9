/*
 * Message type with one shared DEFAULT_INSTANCE, created and registered through zbD when the class
 * loads. zbb dispatches on an operation code to read or store a flag, build metadata through zbA,
 * or hand out new instances, builders and the default.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class FollowLinks extends zbuk implements zbvy {
    public static final FollowLinks DEFAULT_INSTANCE;
    public int zbd;
    public Object zbf;
    NoOpDataReader zbg;
    private boolean zbh;
    private VersionInfo zbi;
    FabTransformationSheetBehavior zbj;
    private LinkOptions zbk;
    public int zbl;
    public int zbe = 0;
    /**
     * Starts at 2, which differs from the 0 or 1 that zbb's default branch writes.
     */
    private byte memoizedIsInitialized = 2;

    static {
        FollowLinks linkFollowMessage = new FollowLinks();
        DEFAULT_INSTANCE = linkFollowMessage;
        zbD(FollowLinks.class, linkFollowMessage);
    }

    private FollowLinks() {}

    @Override
    public final Object zbb(int type, Object arg1, Object arg2) {
        // Codes are shifted down by one: type 1 reads the flag, 3 builds metadata, and 4 to 6
        // create or return instances; every other code, including 2, goes to default.
        switch (type - 1) {
            case 0:
                return memoizedIsInitialized;
            default:
                byte v = arg1 != null ? (byte) 1 : 0;
                memoizedIsInitialized = v;
                return null;
            case 2:
                Object[] argArray = new Object[]{
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        ""
                };
                return zbA(DEFAULT_INSTANCE, "", argArray);
            case 3:
                return new FollowLinks();
            case 4:
                return new LinkFollowMessageBuilder((byte) 0);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
