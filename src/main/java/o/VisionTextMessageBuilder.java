/*
 * Builder for VisionTextMessage. Every mutator first calls zbn() and then writes directly into the
 * message held in zba, returning this for chaining. setOptions stores the built options in zbX and
 * flags them in zbe. addItem builds the item and appends it to the zbh list, replacing that list
 * first when zbc() reports false.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbbb;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbbe;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbiv;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbiy;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuf;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbut;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class VisionTextMessageBuilder extends zbuf<VisionTextMessage, VisionTextMessageBuilder> implements zbvy {
    private VisionTextMessageBuilder() {
        super(VisionTextMessage.zbd);
    }

    public final VisionTextMessageBuilder setOptions(zbbb options) {
        zbn();
        ((VisionTextMessage) this.zba).zbX = (zbbe) options.zbi();
        ((VisionTextMessage) this.zba).zbe |= Integer.MIN_VALUE;
        return this;
    }

    @Deprecated
    public final VisionTextMessageBuilder addItem(zbiv item) {
        zbn();
        VisionTextMessage message = (VisionTextMessage) this.zba;
        // The item is built before the list is touched, so the list holds the built zbiy form and
        // not the builder passed in.
        zbiy builtItem = (zbiy) item.zbi();
        zbut<zbiy> items = message.zbh;
        // Replace an immutable list with a mutable copy of doubled capacity
        if (!items.zbc()) {
            int size = items.size();
            // Doubling zero would give no room, so an empty list starts at capacity 10; a list of
            // 4 gets capacity 8.
            message.zbh = items.zbd(size == 0 ? 10 : size + size);
        }
        message.zbh.add(builtItem);
        return this;
    }

    /**
     * Unlike the private no-argument constructor, this one is reachable within the package. The
     * byte is not read, and both start from VisionTextMessage.zbd.
     */
    VisionTextMessageBuilder(byte b) {
        super(VisionTextMessage.zbd);
    }
}
