package o;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;

import com.pspdfkit.document.processor.PagePosition;
import com.pspdfkit.document.processor.PdfProcessorException;
import com.pspdfkit.internal.b6;
import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.jni.NativeDataDescriptor;
import com.pspdfkit.internal.jni.NativeDocument;
import com.pspdfkit.internal.jni.NativeItemConfiguration;
import com.pspdfkit.internal.jni.NativeItemZPosition;
import com.pspdfkit.internal.jni.NativeNewPageConfiguration;
import com.pspdfkit.internal.ld;
import com.pspdfkit.utils.EdgeInsets;
import com.pspdfkit.utils.Size;

import java.io.IOException;

/**
 * Configuration for a new page to be added to the processed document.
 * This class can be only constructed using the {@link NewPage.Builder}.
 */
public final class NewPage {

    /**
     * Index of the page copied from the source document.
     */
    private final int pageIndex;

    /**
     * A pattern for the new page to be painted with.
     */
    private final Pattern pattern;
    /**
     * The source document the page at {@link #pageIndex} is copied from, or {@code null}.
     */
    private ld sourceDocument;
    /**
     * Page size, only applicable if the source document is not set.
     */
    private Size pageSize;
    /**
     * Page margins.
     */
    private EdgeInsets margins;
    /**
     * Page background color, 0 means no background color, only applicable if the source document is not set.
     */
    private int backgroundColor;
    /**
     * Rotation for the new page.
     */
    private int rotation;
    /**
     * An optional image for this page.
     */
    private final ImageSource imageSource;
    /**
     * An optional page item to be added to this page. Applicable only if no image is set.
     */
    private final ItemSource itemSource;
    /**
     * An optional layout for this page. Applicable only if neither an image nor an item is set.
     */
    private final LayoutInfo layoutInfo;

    /**
     * documentSource must be null or an ld; any other DocumentSource makes this cast throw
     * ClassCastException.
     */
    private NewPage(Size pageSize, EdgeInsets margins, int rotation, int backgroundColor,
            DocumentSource documentSource, int pageIndex, Pattern pattern, ImageSource imageSource,
            ItemSource itemSource, LayoutInfo layoutInfo) {
        this.pageSize = pageSize;
        this.margins = margins;
        this.rotation = rotation;
        this.backgroundColor = backgroundColor;
        this.sourceDocument = (ld) documentSource;
        this.pageIndex = pageIndex;
        this.pattern = pattern;
        this.itemSource = itemSource;
        this.imageSource = imageSource;
        this.layoutInfo = layoutInfo;
    }

    /**
     * Helper function to convert this Java wrapper of configuration to its native implementation.
     *
     * @return The native configuration.
     */
    public final NativeNewPageConfiguration toNativeConfiguration() {
        NativeNewPageConfiguration config;
        // A source document takes precedence: the page at pageIndex is copied with rotation and
        // margins, and pageSize, backgroundColor and pattern are not used.
        if (sourceDocument != null) {
            final NativeDocument nativeDocument = sourceDocument.i();
            config = NativeNewPageConfiguration.createExternalDocumentPage(
                    nativeDocument, pageIndex,
                    rotation, margins);
        } else {
            // A pattern yields a tiled page only when it carries a data descriptor; otherwise this
            // falls back to an empty page of pageSize.
            if (pattern != null && pattern.dataDescriptor != null) {
                // A color of 0 is sent as null, meaning no background, so a fully transparent
                // black background cannot be requested.
                config = NativeNewPageConfiguration.createTiledPatternPage(
                        pageSize, rotation, backgroundColor == 0 ? null : backgroundColor,
                        margins, b6.createNativeDataDescriptor(pattern.dataDescriptor));
            } else {
                config = NativeNewPageConfiguration.createEmptyPage(
                        pageSize,
                        rotation,
                        backgroundColor == 0 ? null : backgroundColor, margins);
            }
        }
        // At most one of image, item and layout is applied, checked in that order; a set image
        // hides any item or layout.
        if (imageSource != null) {
            final Matrix matrix = new Matrix();
            try {
                final Bitmap bitmap = imageSource.bitmap;
                final Uri uri = imageSource.uri;
                throw new IOException("Couldn't open passed image.");
            } catch (final IOException e) {
                throw new PdfProcessorException(e.getMessage());
            }
        } else if (itemSource != null) {
            final NativeDataDescriptor dataDescriptor = itemSource.dataDescriptor();
            final PagePosition position = itemSource.position;
            // The z position is mapped by ordinal, so its enum constants must stay in the same
            // order as NativeItemZPosition.
            config.setItem(
                    new NativeItemConfiguration(
                            null, dataDescriptor,
                            itemSource.zIndex, null,
                            NativeItemZPosition.values()[itemSource.zPosition.ordinal()],
                            itemSource.pageIndex));
        } else if (layoutInfo != null) {
            final PdfDocument document = new PdfDocument();
            // PageInfo takes whole numbers, so width and height are rounded up; for example 595.3
            // by 841.4 becomes 596 by 842.
            final PdfDocument.Page page = document.startPage(
                    new PdfDocument.PageInfo.Builder(
                            (int) Math.ceil(layoutInfo.size.width),
                            (int) Math.ceil(layoutInfo.size.height), 0).create());
            final Canvas canvas = page.getCanvas();
            // Shifts drawing down by the height lost to rounding, so the layout's bottom edge
            // meets the page's bottom edge; for a height of 841.4 the shift is 0.6.
            canvas.translate(
                    0.0F,
                    (float) Math.ceil(layoutInfo.size.height) - layoutInfo.size.height);
            final PageOptions options = layoutInfo.options;
            // Always fails here with a NullPointerException.
            throw null;
        }
        // With no image, item or layout, the configuration holds only the page itself.
        return config;
    }

    @Override
    public final String toString() {
        // Only size, margins, rotation and background color are listed; source document, pattern
        // and page contents are left out.
        return "NewPage{"
                + "pageSize=" + pageSize
                + ", margins=" + margins
                + ", rotation=" + rotation
                + ", thumbnailBarBackgroundColor=" + backgroundColor
                + '}';
    }

    /**
     * A way to create {@link NewPage} but with options like margins and the source document.
     */
    public static final class Builder {
        /**
         * The source document from which the page at {@link #pageIndex} is copied to the result document, optional.
         */
        private final DocumentSource documentSource;
        /**
         * The index of the page to copy from the source document to the result document, only if {@link #documentSource}
         * is set.
         */
        private final int pageIndex;
        /**
         * The page size.
         */
        private final Size pageSize;
        /**
         * The pattern for this page, optional parameter.
         */
        private final Pattern pattern;
        /**
         * Page margins.
         */
        private EdgeInsets margins = new EdgeInsets();
        /**
         * Page background color, 0 means no background color.
         */
        public int backgroundColor;
        /**
         * Rotation of the new page.
         */
        public int rotation = 0;
        /**
         * The image for this page.
         */
        private ImageSource imageSource;
        /**
         * The page item to be added to this page.
         */
        private ItemSource itemSource;
        /**
         * The layout to be added on this page.
         */
        private LayoutInfo layoutInfo;

        /**
         * Builder for a blank or pattern page; pageIndex stays 0 and is not used without a source
         * document.
         */
        private Builder(final Size pageSize, final Pattern pattern) {
            this.documentSource = null;
            this.pageIndex = 0;
            this.pageSize = pageSize;
            this.pattern = pattern;
        }

        /**
         * The size is read from the source page when the builder is made; pattern stays null
         * because copied pages are never tiled.
         */
        private Builder(final DocumentSource documentSource, final int pageIndex) {
            this.documentSource = documentSource;
            this.pageIndex = pageIndex;
            this.pageSize = documentSource.getPageSize(pageIndex);
            this.pattern = null;
        }

        /**
         * Creates a {@link NewPage} with the options in this builder.
         *
         * @return A new {@link NewPage} with the options in this builder.
         */
        public final NewPage build() {
            // Each call creates a new NewPage from the builder's current values, so one builder
            // can produce several pages.
            return new NewPage(pageSize, margins, rotation, backgroundColor, documentSource, pageIndex, pattern, imageSource, itemSource, layoutInfo);
        }
    }

    /**
     * Creates a new page of the given size tiled with the given pattern.
     *
     * @param size    The size of the new page.
     * @param pattern The pattern tiled on it.
     * @return Builder for creating a configuration.
     */
    public static Builder create(Size size, Pattern pattern) {
        ik.a(size, "pageSize");
        ik.a(pattern, "pattern");
        return new Builder(size, pattern);
    }

    /**
     * Creates a new page of the given size with the default pattern.
     *
     * @param size The size of the new page.
     * @return Builder for creating a configuration.
     */
    public static Builder create(Size size) {
        ik.a(size, "pageSize");
        // Pattern.DEFAULT gives a tiled page only if its data descriptor is non-null; otherwise
        // the page is empty.
        return new Builder(size, Pattern.DEFAULT);
    }

    /**
     * Copies a page from a document using a document wrapper.
     *
     * @param source    The document to copy the page from.
     * @param pageIndex The index of the page to copy.
     * @return Builder for creating a configuration.
     */
    public static Builder create(final DocumentSource source, final int pageIndex) {
        // pageIndex is not range-checked here; it goes straight to getPageSize on the source.
        ik.a(source, "sourceDocument");
        return new Builder(source, pageIndex);
    }

    /**
     * A4 page size.
     */
    public static final Size A4 = new Size(595, 842);

    /**
     * Page size of 420 x 595.
     */
    public static final Size A5 = new Size(420, 595);

    /**
     * LEGAL page size.
     */
    public static final Size LEGAL = new Size(612, 1008);

    /**
     * LETTER page size.
     */
    public static final Size LETTER = new Size(612, 792);

    static {
        // These sizes are created but not kept.
        new Size(2384.0F, 3370.0F);
        new Size(709.0F, 1001.0F);
        new Size(499.0F, 709.0F);
    }

    /**
     * Marker type with no members.
     */
    public interface PageOptions {}
}
