/*
 * Builder for StatsProto that starts from its shared default instance; code in this package
 * creates it through the byte-taking constructor, which ignores its argument.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class StatsProtoBuilder extends zbue implements zbvy {
    private StatsProtoBuilder() {
        super(StatsProto.DEFAULT_INSTANCE);
    }

    StatsProtoBuilder(byte b) {
        this();
    }
}
