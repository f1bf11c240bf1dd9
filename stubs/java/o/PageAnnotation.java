package o;

import android.graphics.Color;
import android.graphics.RectF;

import com.pspdfkit.annotations.AnnotationType;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for PSPDFKit (the PDF viewer library, which no registry serves), under the name the app uses: only what the
 * app calls. An annotation on a page: its type, text, box and properties (1 its page index, 7 its creation date,
 * 10 its colour); the plain viewer stand-in draws none.
 */
public abstract class PageAnnotation {
    public final Properties effectTypeIsVoIP = new Properties();
    private final AnnotationType type;
    private final RectF boundingBox;
    private String contents;

    protected PageAnnotation(AnnotationType type, int pageIndex, RectF boundingBox) {
        this.type = type;
        this.boundingBox = boundingBox;
        effectTypeIsVoIP.a(1, (Object) pageIndex);
        effectTypeIsVoIP.a(7, new Date());
    }

    public AnnotationType toViewConnectivity() {
        return type;
    }

    /** The annotation's text. */
    public String effectTypeIsVoIP() {
        return contents;
    }

    public void BuiltInFictitiousFunctionClassFactory(String contents) {
        this.contents = contents;
    }

    /** The colour as an ARGB int, 0 when none is set. */
    public int scheduleImpl() {
        Object color = effectTypeIsVoIP.values.get(10);
        return color instanceof Color ? ((Color) color).toArgb() : 0;
    }

    /** The box on the page, copied into the given rect (or a new one). */
    public RectF aFq_(RectF out) {
        RectF box = out != null ? out : new RectF();
        box.set(boundingBox);
        return box;
    }

    /** The annotation's properties by key. */
    public static final class Properties {
        final Map<Integer, Object> values = new HashMap<>();

        public void a(int key, Object value) {
            values.put(key, value);
        }

        public int a(int key, int defaultValue) {
            Object value = values.get(key);
            return value instanceof Integer ? (Integer) value : defaultValue;
        }

        public Date b(int key) {
            Object value = values.get(key);
            return value instanceof Date ? (Date) value : null;
        }
    }
}
