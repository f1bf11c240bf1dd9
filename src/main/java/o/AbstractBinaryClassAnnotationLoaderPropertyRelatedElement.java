/*
 * Builds a strikethrough-style span for the given span arguments. If spanFactory's flag is set, it
 * first runs effectTypeIsVoIP on the span, the span object and spanFactory's ProtoBufTypeBuilder
 * value. It then picks the span object: one from a factory looked up for getQrImageUrl when that
 * class could be loaded, or a plain StrikethroughSpan otherwise. That object goes to
 * AnnotationUseSiteTarget.ProtoBufTypeBuilder along with the builder and two values read from
 * spanFactory. The availability check runs once, when this class loads.
 */
package o;

import android.text.style.StrikethroughSpan;

import java.util.Arrays;
import java.util.Collection;

public final class AbstractBinaryClassAnnotationLoaderPropertyRelatedElement extends getSymmetricKeySizeInBytes {
    private static final boolean qrImageAvailable;

    static {
        boolean flag;
        try {
            // Loading by name lets this class work when that type is absent; any Throwable,
            // including linkage errors, marks it unavailable.
            Class.forName("o.getQrImageUrl");
            flag = true;
        } catch(final Throwable ignored) {
            flag = false;
        }
        qrImageAvailable = flag;
    }

    @Override
    public final void native_onBookmarkMouseUpEvent(final unbindPreferences span, final HybridDecryptWrapper

    spanAny, final native_getServerURL spanFactory) {
        if (spanFactory.native_onBookmarkMouseUpEvent()) {
            effectTypeIsVoIP(span, spanAny, spanFactory.ProtoBufTypeBuilder());
        }

        final AnnotationUseSiteTarget builder = span.effectTypeIsVoIP();

        final Object spanShape;
        if (qrImageAvailable) {
            final findPrimaryPropertySerializer child = span.native_onBookmarkMouseUpEvent();
            final checkBoundsIndexeskotlin_stdlib createSpan = child.ProtoBufTypeBuilder.BuiltInFictitiousFunctionClassFactory(getQrImageUrl.class);
            // When no factory is registered the span object stays null, and null is still passed
            // on below.
            spanShape = createSpan == null ? null : createSpan.effectTypeIsVoIP(child, span.OverwritingInputMerger());
        } else {
            spanShape = new StrikethroughSpan();
        }

        AnnotationUseSiteTarget.ProtoBufTypeBuilder(builder, spanShape, spanFactory.removeAppearanceStreamGenerator(), spanFactory.effectTypeIsVoIP());
    }

    @Override
    public final Collection<String> findIgnoreUnknownProperties() {
        // The two returned names are an empty string and "del".
        return Arrays.asList("", "del");
    }
}
