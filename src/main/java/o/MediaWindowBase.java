package o;

import com.pspdfkit.annotations.MediaWindowType;
import com.pspdfkit.internal.q1;

public abstract class MediaWindowBase extends ElementBase {
    static {
        // Touches MediaWindowType so it is initialized together with this class.
        MediaWindowType type = MediaWindowType.USE_ANNOTATION_RECTANGLE;
    }

    MediaWindowBase(q1 source, boolean flag, String text) {
        super(source, flag, text);
    }
}
