/*
 * Message-style class with one shared default instance, created and registered with zbuk through
 * zbD when the class loads. Its zbb method answers numbered requests by returning the cached
 * initialization byte, a descriptor built from the default instance, a new empty instance, a new
 * getHasAccount, or the default instance.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbagf;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbdy;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbjb;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class PagePosition extends zbuk implements zbvy {
    static final PagePosition DEFAULT_INSTANCE;
    private int flags;
    private int page;
    private zbagf pageLayout;
    private zbjb pageSize;
    private zbdy textBlock;
    private setInReplyToUuid pageLock;
    /**
     * Holds 2 until zbb stores 1 or 0.
     */
    private byte memoizedIsInitialized = 2;

    private PagePosition() {
    }

    @Override
    public final Object zbb(int i, Object obj, Object obj2) {
        // Codes are shifted down by one, so i=4 gives i2=3 and a new PagePosition. Codes 1, 3, 4,
        // 5 and 6 return values; any other code stores 1 if obj is non-null, else 0, and returns
        // null.
        int i2 = i - 1;
        if (i2 == 0) {
            return Byte.valueOf(this.memoizedIsInitialized);
        }
        if (i2 == 2) {
            return zbA(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", setClosedokhttp.ProtoBufTypeBuilder, "", ""});
        }
        if (i2 == 3) {
            return new PagePosition();
        }
        if (i2 == 4) {
            return new getHasAccount((byte) 0);
        }
        if (i2 == 5) {
            return DEFAULT_INSTANCE;
        }
        this.memoizedIsInitialized = obj != null ? (byte) 1 : (byte) 0;
        return null;
    }

    static {
        PagePosition pagePosition = new PagePosition();
        DEFAULT_INSTANCE = pagePosition;
        zbuk.zbD(PagePosition.class, pagePosition);
    }
}
