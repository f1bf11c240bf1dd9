/*
 * Supplies a RecyclerView with one thumbnail cell per document page. onCreateViewHolder builds a
 * FrameLayout that wraps an ImageView, and onBindViewHolder sets that cell's margins and gravity
 * for single- or dual-page layout, shows a rounded placeholder, then starts an RxJava render of
 * the page. The rendered bitmap passes through ThumbnailMapper, which adds an outline, a highlight
 * border for the current page and, in dual-page mode, a one-sided crop. It then goes through a
 * fade-in mapper and reaches ThumbnailResultConsumer on the main thread. updatePaintScales copies
 * sizes and colours from thumbnailStyle into fields that later binds read, and each holder keeps
 * its last render Disposable while the ImageView keeps its bitmap and page index as tags.
 */
package o;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pspdfkit.R;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.document.PageBinding;
import com.pspdfkit.internal.am;
import com.pspdfkit.internal.em;
import com.pspdfkit.internal.ge;
import com.pspdfkit.internal.l6;
import com.pspdfkit.internal.la;
import com.pspdfkit.internal.n8;
import com.pspdfkit.internal.p5;
import com.pspdfkit.internal.t;
import com.pspdfkit.internal.ti;
import com.pspdfkit.internal.uf;
import com.pspdfkit.utils.PdfLog;
import com.pspdfkit.utils.Size;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.internal.disposables.EmptyDisposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class ThumbnailGridAdapter extends RecyclerView.Adapter {
    private static final String TAG = "PSPDFKit.ThumbnailGrid";
    private static final float THUMB_CORNER_RADIUS = 15f;
    /**
     * Source of the paint colours and the thumbnail width and height, which updatePaintScales
     * reads; a default instance is built when the constructor receives null.
     */
    public final com.pspdfkit.internal.km thumbnailStyle;
    /**
     * Render settings taken from the configuration and document; they supply the page colour and
     * inversion flag and are passed into every render request.
     */
    private final PageRenderConfig pageLayout;
    private final ArrayList<AnnotationType> annotationTypes;
    private final Paint backgroundPaint;
    private final Paint borderPaint;
    private final int pageSpacing;
    private final int pageColor;
    private final int borderWidth;
    private final boolean invertColors;
    /**
     * Fixed at construction from l6.a; it switches both the margin and gravity logic in
     * onBindViewHolder and the page mapping in isCurrentPage.
     */
    public final boolean isDualPage;
    public final boolean isReversed;
    private final Context context;
    private final Paint maskPaint;
    private final OnPageClickListener pageClickListener;
    public final com.pspdfkit.internal.ld documentSource;
    /**
     * True when the document binds pages on the right edge; it is passed to ge.a for middle pages
     * to pick which side of a pair a page sits on.
     */
    final boolean isRightEdge;
    /**
     * Each provider is asked for overlays on every bind, and the non-empty results are merged into
     * the render request, so providers added later affect only binds that happen afterwards.
     */
    public final List<OverlayProvider> overlayProviders = new ArrayList<>();
    /**
     * Index of the current page.
     */
    public int currentPage;
    /**
     * Copied from thumbnailStyle by updatePaintScales; a zero height makes onBindViewHolder skip
     * rendering and keep the placeholder.
     */
    private int thumbWidth;
    private int thumbHeight;
    private float cornerRadiusScale;
    private float borderStrokeScale;
    private float backgroundStrokeScale;
    /**
     * Passed unchanged into each render request built in onBindViewHolder.
     */
    public boolean cacheEnabled = false;

    public ThumbnailGridAdapter(final Context context,
                         final com.pspdfkit.internal.ld documentSource,
                         int pageSpacing,
                         final Paint backgroundPaint,
                         final Paint borderPaint,
                         PdfConfiguration configuration,
                         final OnPageClickListener pageClickListener,
                         final com.pspdfkit.internal.km thumbnailStyle,
                         Integer currentPage) {
        this.context = context;
        this.documentSource = documentSource;
        this.pageSpacing = pageSpacing;
        pageLayout = p5.c(configuration, documentSource);
        pageColor = pageLayout.pageColor;
        invertColors = pageLayout.invertColors;
        annotationTypes = new ArrayList<>(configuration.scheduleImpl());
        this.backgroundPaint = backgroundPaint;
        this.borderPaint = borderPaint;

        maskPaint = new Paint();
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setFilterBitmap(true);

        this.pageClickListener = pageClickListener;
        borderWidth = (int) borderPaint.getStrokeWidth();
        this.isDualPage = l6.a(context, documentSource, configuration);
        this.isReversed = configuration.G();
        this.thumbnailStyle = thumbnailStyle != null ? thumbnailStyle : new com.pspdfkit.internal.km(context);
        this.currentPage = currentPage != null ? currentPage : 0;
        isRightEdge = documentSource.getPageBinding() == PageBinding.RIGHT_EDGE;

        // The scale fields must be set before the first bind, because ThumbnailMapper receives
        // them by value when a render starts.
        updatePaintScales();
    }

    /**
     * Maps an item position to the page index that currentPage uses, so both pages of a spread
     * count as current. In dual mode, not reversed: 0 and 1 map to 0, 2 stays 2 and 3 maps to 2.
     * Reversed: 0 stays 0, 1 stays 1 and 2 maps to 1, pairing (1,2), (3,4).
     */
    private boolean isCurrentPage(final int i) {
        int pageNumber = i;
        if (isDualPage) {
            if (pageNumber == 0 || (pageNumber == 1 && !isReversed)) {
                pageNumber = 0;
            } else {
                boolean modeIsRightEdge = !isReversed;
                boolean imageIndexIsOdd = !(i % 2 == 0);
                // The XOR is false, and so the position belongs to the page before it, exactly
                // when the index parity matches the direction: odd indices when not reversed, even
                // ones when reversed.
                if (!(modeIsRightEdge ^ imageIndexIsOdd)) {
                    pageNumber = i - 1;
                }
            }
        }

        return pageNumber == currentPage;
    }

    /**
     * Pushes the style's colours into the shared paints and stores each stroke width and corner
     * radius divided by the thumbnail area. ThumbnailMapper multiplies them back by the rendered
     * bitmap's area, so a 100x150 style (area 15000) and a 200x150 bitmap (area 30000) turn the
     * radius of 15 into 30.
     */
    public final void updatePaintScales() {
        backgroundPaint.setColor(thumbnailStyle.a);
        borderPaint.setColor(thumbnailStyle.b);
        thumbWidth = thumbnailStyle.c;
        thumbHeight = thumbnailStyle.d;

        final float area = thumbWidth * thumbHeight;
        // Scales are relative to the thumbnail area so they can be applied to any rendered bitmap size.
        borderStrokeScale = borderPaint.getStrokeWidth() / area;
        backgroundStrokeScale = backgroundPaint.getStrokeWidth() / area;
        cornerRadiusScale = THUMB_CORNER_RADIUS / area;
    }

    @Override
    public final int getItemCount() {
        // One item per page even in dual-page mode; spreads are formed only visually, through the
        // margins and gravity set in onBindViewHolder.
        return documentSource.getPageCount();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ThumbnailViewHolder thumbnailHolder = (ThumbnailViewHolder) holder;
        // The previous render of a recycled holder is handed to em.a before rebinding, and the new
        // Disposable is stored at the end of this method for the next bind.
        em.a(thumbnailHolder.renderDisposable);

        // Margins are reset on every bind because holders are recycled across positions. Dual mode
        // leaves no spacing on the edge facing a page's partner, and ge.a decides which edge that
        // is.
        if (isDualPage) {
            if (position == 0) { //First page
                if (!ge.a(position, isReversed, documentSource.getPageCount())) {
                    ((RecyclerView.LayoutParams) thumbnailHolder.container.getLayoutParams()).setMargins(0, 0, 0, 0);
                } else {
                    ((RecyclerView.LayoutParams) thumbnailHolder.container.getLayoutParams()).setMargins(0, 0, pageSpacing, 0);
                }
            } else if (position == documentSource.getPageCount() - 1) { //Last page
                if (ge.a(position, isReversed, documentSource.getPageCount())) {
                    ((RecyclerView.LayoutParams) thumbnailHolder.container.getLayoutParams()).setMargins(pageSpacing, 0, 0, 0);
                } else {
                    ((RecyclerView.LayoutParams) thumbnailHolder.container.getLayoutParams()).setMargins(0, 0, 0, 0);
                }
            } else { //All other pages
                if (ge.a(position, isReversed, isRightEdge)) {
                    ((RecyclerView.LayoutParams) thumbnailHolder.container.getLayoutParams()).setMargins(pageSpacing, 0, 0, 0);
                } else {
                    ((RecyclerView.LayoutParams) thumbnailHolder.container.getLayoutParams()).setMargins(0, 0, pageSpacing, 0);
                }
            }
        } else {
            // Single-page mode: a lone page gets no spacing, the first page has only right
            // spacing, the last only left, and middle pages have spacing on both sides.
            if (documentSource.getPageCount() == 1) {
                ((RecyclerView.LayoutParams) thumbnailHolder.container.getLayoutParams()).setMargins(0, 0, 0, 0);
            } else {
                if (position == 0) { //First page
                    ((RecyclerView.LayoutParams) thumbnailHolder.container.getLayoutParams()).setMargins(0, 0, pageSpacing, 0);
                } else if (position == documentSource.getPageCount() - 1) { //Last page
                    ((RecyclerView.LayoutParams) thumbnailHolder.container.getLayoutParams()).setMargins(pageSpacing, 0, 0, 0);
                } else { //All other pages
                    ((RecyclerView.LayoutParams) thumbnailHolder.container.getLayoutParams()).setMargins(pageSpacing, 0, pageSpacing, 0);
                }
            }
        }

        final Size pageSize = documentSource.getPageSize(position);
        final boolean isCurrentPage = isCurrentPage(position);

        // These flags tell the placeholder drawable which side of a spread the page is on. When
        // ge.a with the page count is true, both stay false and the image is centred.
        boolean singlePageLeft = false;
        boolean singlePageRight = false;
        if (isDualPage) {
            if (ge.a(position, isReversed, documentSource.getPageCount())) {
                ((FrameLayout.LayoutParams) thumbnailHolder.imageView.getLayoutParams()).gravity = Gravity.CENTER;
            } else if (ge.a(position, isReversed, isRightEdge)) {
                singlePageRight = true;
                ((FrameLayout.LayoutParams) thumbnailHolder.imageView.getLayoutParams()).gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            } else {
                singlePageLeft = true;
                ((FrameLayout.LayoutParams) thumbnailHolder.imageView.getLayoutParams()).gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            }
        }

        int pageColor = this.pageColor;
        // Invert the page color
        if (invertColors) {
            pageColor = n8.a(pageColor);
        }

        // The placeholder uses the full page size and the rounded corner radius, and it takes the
        // border paint as its outline when this is the current page, so the cell shows a framed
        // blank until the render arrives.
        final Drawable placeholder = new am(pageColor,
                (int) pageSize.width,
                (int) pageSize.height,
                isCurrentPage ? borderPaint : backgroundPaint,
                borderPaint,
                THUMB_CORNER_RADIUS,
                isCurrentPage,
                singlePageLeft,
                singlePageRight);
        thumbnailHolder.imageView.setImageDrawable(placeholder);
        // The content description uses a 1-based page number, so index 0 is announced as page 1.
        thumbnailHolder.imageView.setContentDescription(
                context.getResources().getString(R.string.pspdf__page_with_number, position + 1)
        );

        final ImageView view = thumbnailHolder.imageView;
        Disposable renderDisposable;
        if (documentSource != null && thumbHeight != 0) {
            Size sizeF = documentSource.getPageSize(position);

            // The render width keeps the page's aspect ratio at thumbnail height and is clamped to
            // at least 1. For example, a 612x792 page at thumbHeight 200 gives 200 × 0.7727, which
            // is 154 pixels.
            double ratio = sizeF.width / (double) sizeF.height;
            int width = (int) (thumbHeight * ratio);
            width = Math.max(width, 1);

            long animationStartTime = SystemClock.uptimeMillis();
            Drawable previousDrawable = view.getDrawable();

            // The bitmap tagged by the previous bind is handed back to uf.h().d before two new
            // bitmaps of the same size are fetched. The first is the render target and the second
            // is the canvas ThumbnailMapper draws on.
            uf.h().d((Bitmap) view.getTag(R.id.pspdf__tag_key_bitmap));
            Bitmap bitmap = uf.h().a(width, thumbHeight);
            Bitmap finalBitmap = uf.h().a(width, thumbHeight);
            // The bitmap tag lets the next bind return this bitmap, and the page index tag is what
            // the click handler reports.
            view.setTag(R.id.pspdf__tag_key_bitmap, bitmap);
            view.setTag(R.id.pspdf__tag_key_page_index, position);

            // Build the render request.
            la.b request = new la.b(documentSource, position)
                    .c(3)
                    .b(pageLayout)
                    .b(bitmap.getWidth())
                    .a(bitmap.getHeight())
                    .a(Integer.valueOf(0))
                    .a(annotationTypes);

            // Overlays from every provider are gathered in provider order; null or empty lists are
            // skipped.
            final List allSpecialModeRenderOverlays = new ArrayList<>();
            if (documentSource != null) {
                for (OverlayProvider overlayProvider : overlayProviders) {
                    List overlays = overlayProvider.getOverlays(documentSource, position);
                    if (overlays != null && !overlays.isEmpty()) {
                        allSpecialModeRenderOverlays.addAll(overlays);
                    }
                }
            }
            la rendererRequest = request.a(allSpecialModeRenderOverlays).a(cacheEnabled).b();
            // The result consumer receives only a weak reference, so the pending render does not
            // by itself keep the ImageView alive.
            final WeakReference<ImageView> viewRef = new WeakReference<>(view);
            // Render the page, post-process it and deliver the result on the main thread.
            Single<Bitmap> renderSingle = ti.a(rendererRequest);

            // Both map steps run on the scheduler returned by uf.u().a(5), and only the final
            // subscriber runs on the Android main thread. A render error is logged and leaves the
            // placeholder in place.
            renderDisposable = renderSingle
                    .observeOn(((t) uf.u()).a(5))
                    .map(new ThumbnailMapper(backgroundPaint, borderPaint,
                            maskPaint, isCurrentPage(position), finalBitmap,
                            borderStrokeScale, backgroundStrokeScale,
                            cornerRadiusScale, position, documentSource,
                            isDualPage, isReversed, isRightEdge))
                    .map(new DrawableTransitions.FadeInMapper(view.getResources(), true, animationStartTime, previousDrawable))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ThumbnailResultConsumer(this, viewRef, position),
                            throwable -> PdfLog.e(TAG, throwable, "Failed to render thumbnail image!"));
        } else {
            // No render is started, so later binds still have a Disposable to hand to em.a.
            renderDisposable = EmptyDisposable.INSTANCE;
        }
        thumbnailHolder.renderDisposable = renderDisposable;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final FrameLayout container = new FrameLayout(context);
        // The cell is the thumbnail size plus the border width on each side; a 100x150 thumbnail
        // with a 2 px border gives 104x154.
        final RecyclerView.LayoutParams containerLayoutParams = new RecyclerView.LayoutParams(
                thumbWidth + (borderWidth << 1), thumbHeight + (borderWidth << 1));
        // These margins are only initial values, since onBindViewHolder replaces them for each
        // position.
        containerLayoutParams.setMargins(pageSpacing, 0, pageSpacing, 0);
        container.setLayoutParams(containerLayoutParams);

        final ImageView imageView = new ImageView(context);
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);
        imageView.setImageBitmap(null);
        imageView.setPadding(0, 0, 0, 0);
        // A fixed LTR direction keeps the START and END gravities set during binding from swapping
        // sides in RTL locales.
        imageView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        container.addView(imageView);

        return new ThumbnailViewHolder(container, imageView, pageClickListener);
    }

    public interface OnPageClickListener {
        void onPageClick(int pageIndex);
    }

    /**
     * Holds the cell views and the last render subscription for one recycled cell, and forwards
     * taps on the image to the page click listener.
     */
    static final class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final FrameLayout container;
        private final ImageView imageView;
        private final OnPageClickListener listener;
        private Disposable renderDisposable;

        ThumbnailViewHolder(final FrameLayout container, final ImageView imageView,
                            final OnPageClickListener pageClickListener) {
            super(container);
            this.container = container;
            this.imageView = imageView;
            this.imageView.setOnClickListener(this);
            this.listener = pageClickListener;
        }

        @Override
        public final void onClick(View v) {
            // onBindViewHolder sets this tag only when it starts a render, so taps on a cell that
            // never rendered are ignored.
            if (imageView.getTag(R.id.pspdf__tag_key_page_index) != null) {
                listener.onPageClick((Integer) imageView.getTag(R.id.pspdf__tag_key_page_index));
            }
        }
    }

    /**
     * Convert and transform given bitmap into single bitmap to set on the thumbnail image view.
     */
    static final class ThumbnailMapper implements Function<Bitmap, Bitmap> {

        private final Paint backgroundPaint;
        private final Paint borderPaint;
        private final Paint maskPaint;
        private final boolean isCurrentPage;
        private final Bitmap thumbnail;
        private final float borderStrokeScale;
        private final float backgroundStrokeScale;
        private final float cornerRadiusScale;
        private final int pageIndex;
        private final PagedDocument document;
        private final boolean isDualPage;
        private final boolean isReversed;
        private final boolean isRightEdge;

        ThumbnailMapper(final Paint backgroundPaint, final Paint borderPaint,
                        final Paint maskPaint, final boolean isCurrentPage,
                        final Bitmap thumbnail, final float borderStrokeScale,
                        final float backgroundStrokeScale, final float cornerRadiusScale,
                        final int pageIndex, final PagedDocument document,
                        final boolean isDualPage, final boolean isReversed,
                        final boolean isRightEdge) {
            this.backgroundPaint = backgroundPaint;
            this.borderPaint = borderPaint;
            this.maskPaint = maskPaint;
            this.isCurrentPage = isCurrentPage;
            this.thumbnail = thumbnail;
            this.borderStrokeScale = borderStrokeScale;
            this.backgroundStrokeScale = backgroundStrokeScale;
            this.cornerRadiusScale = cornerRadiusScale;
            this.pageIndex = pageIndex;
            this.document = document;
            this.isDualPage = isDualPage;
            this.isReversed = isReversed;
            this.isRightEdge = isRightEdge;
        }

        /**
         * Map input bitmap to resulting image
         */
        @Override
        public final Bitmap apply(Bitmap input) throws Exception {
            // Every size here is a scale factor multiplied by the rendered bitmap's area, which
            // keeps borders and corners proportional to the size actually rendered. docHalf is
            // half the border stroke, truncated to an int.
            final float area = input.getWidth() * input.getHeight();
            int borderStroke = (int) (borderStrokeScale * area);
            int docHalf = (int) (borderStroke * 0.5);
            int backgroundStroke = (int) (backgroundStrokeScale * area);
            int cornerRadius = (int) (cornerRadiusScale * area);

            final Canvas canvas = new Canvas(thumbnail);

            final Rect src = new Rect(0, 0, input.getWidth(), input.getHeight());
            final RectF srcF = new RectF(src);
            // The page is drawn inset by half the border stroke on every side, leaving room for
            // the highlight border drawn on the full-size rectangle.
            final Rect target = new Rect(docHalf, docHalf, input.getWidth() - docHalf,
                    input.getHeight() - docHalf);
            final RectF targetF = new RectF(target);

            // First, draw the mask if current item
            if (isCurrentPage) {
                // The rounded fill goes under the page and shows only at the corners and in the
                // inset gap, as a backing for the highlight border.
                canvas.drawRoundRect(srcF, cornerRadius, cornerRadius, maskPaint);
            }

            // Then draw the bitmap
            canvas.drawBitmap(input, src, target, maskPaint);

            // Now draw the page outline with a copy of the background paint
            final Paint backgroundStrokePaint = new Paint(backgroundPaint);
            backgroundStrokePaint.setStrokeWidth(backgroundStroke);
            canvas.drawRect(targetF, backgroundStrokePaint);

            // If current item, then finally draw the border
            if (isCurrentPage) {
                final Paint borderStrokePaint = new Paint(borderPaint);
                borderStrokePaint.setStrokeWidth(borderStroke);
                canvas.drawRoundRect(srcF, cornerRadius, cornerRadius, borderStrokePaint);
            }

            // In dual mode, a page for which ge.a with the page count is false, or any page when
            // there is no document, loses docHalf columns. They come off the right side when ge.a
            // with isRightEdge is true, otherwise off the left, so the inset gap does not appear
            // between the two pages of a spread.
            if (isDualPage && (document == null || !ge.a(pageIndex, isReversed, document.getPageCount()))) {
                if (ge.a(pageIndex, isReversed, isRightEdge)) {
                    return Bitmap.createBitmap(thumbnail, 0, 0, thumbnail.getWidth() - docHalf, thumbnail.getHeight());
                } else {
                    return Bitmap.createBitmap(thumbnail, docHalf, 0, thumbnail.getWidth() - docHalf, thumbnail.getHeight());
                }
            } else {
                // Centred or single-page thumbnails are returned uncropped; this is the same
                // bitmap object the adapter fetched as finalBitmap.
                return thumbnail;
            }
        }
    }
}
