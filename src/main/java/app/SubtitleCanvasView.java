/*
 * Draws subtitle cues, text or bitmap, directly on the view's canvas. update stores the cues and
 * style, makes sure there is a CuePainter for every cue, and requests a redraw. dispatchDraw then
 * walks the cues in order, pairing cue i with painter i, after turning vertical cues into
 * horizontal ones. Each painter caches the inputs of its last layout, so a cue is measured and
 * placed again only when one of them differs; otherwise its stored layout or bitmap rectangle is
 * drawn as it is.
 */
package app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Draws subtitle cues straight onto the view's canvas. */
final class SubtitleCanvasView extends View implements SubtitleView.Output {
    /**
     * Painters reused across draws, indexed like the cue list; update only ever adds to it, so it
     * can be longer than the current cue list.
     */
    private final List<CuePainter> items;
    /**
     * Cues from the last update; while empty, dispatchDraw returns at once.
     */
    private List<Cue> indicators = Collections.emptyList();
    /**
     * This mode and the spacing below are passed to TextSizeResolver.resolveTextSize to get the
     * default text size shared by all cues.
     */
    private int sizeMode = 0;
    private float spacing = 0.0533f;
    private CaptionStyle style = CaptionStyle.DEFAULT;
    /**
     * Fraction of the content height kept free below cues that have no line value; it is copied
     * into each painter as bottomPaddingFraction.
     */
    private float inset = 0.08f;

    public SubtitleCanvasView(Context context) {
        this(context, null);
    }

    public SubtitleCanvasView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.items = new ArrayList<>();
    }

    @Override
    public final void update(List<Cue> list, CaptionStyle captionStyle, float f, int i, float f2) {
        this.indicators = list;
        this.style = captionStyle;
        this.spacing = f;
        this.sizeMode = i;
        this.inset = f2;
        // Painters are only ever added, so after this loop every cue index has one, and extras
        // from longer earlier lists stay unused.
        while (this.items.size() < list.size()) {
            this.items.add(new CuePainter(getContext()));
        }
        invalidate();
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        List<Cue> list = this.indicators;
        if (list.isEmpty()) {
            return;
        }
        int height = getHeight();
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        // These hold the right and bottom edges of the content area, not a width and a padding;
        // with paddingLeft and paddingTop they bound where cues go.
        int width = getWidth() - getPaddingRight();
        int paddingBottom = height - getPaddingBottom();
        // An empty content area, such as a 20 px tall view with 10 px padding at top and bottom,
        // draws nothing.
        if (paddingBottom <= paddingTop || width <= paddingLeft) {
            return;
        }
        int i = paddingBottom - paddingTop;
        // i is the content height; a default size of zero or less stops all drawing for this
        // frame.
        float defaultTextSize = TextSizeResolver.resolveTextSize(this.sizeMode, this.spacing, height, i);
        if (defaultTextSize <= 0.0f) {
            return;
        }
        int size = list.size();
        for (int i2 = 0; i2 < size; i2++) {
            Cue cue = list.get(i2);
            if (cue.verticalType != Integer.MIN_VALUE) {
                // Vertical cues are laid out as horizontal ones with line and line anchor mirrored.
                Cue.Builder builder = new Cue.Builder(cue, (byte) 0);
                // -3.4028235E38f, the negative of Float.MAX_VALUE, and Integer.MIN_VALUE act as
                // unset markers, matching the checks in the layout code below.
                builder.position = -3.4028235E38f;
                builder.positionAnchor = Integer.MIN_VALUE;
                builder.textAlignment = null;
                // A fractional line is mirrored across the area, so 0.2 becomes 0.8; a line number
                // is mirrored from the other end, so 2 becomes -3 and -1 becomes 0.
                if (cue.lineType == 0) {
                    builder.line = 1.0f - cue.line;
                    builder.lineType = 0;
                } else {
                    builder.line = (-cue.line) - 1.0f;
                    builder.lineType = 1;
                }
                // Anchors 0 and 2 swap; any other anchor is left as the builder holds it.
                int i3 = cue.lineAnchor;
                if (i3 != 0) {
                    if (i3 == 2) {
                        builder.lineAnchor = 0;
                    }
                } else {
                    builder.lineAnchor = 2;
                }
                cue = builder.build();
            }
            // The cue's own size, from its own size type; when positive it is applied below as a
            // span over the whole text.
            float cueTextSize = TextSizeResolver.resolveTextSize(cue.textSizeType, cue.textSize, height, i);
            CuePainter painter = this.items.get(i2);
            CaptionStyle captionStyle = this.style;
            float f = this.inset;
            // z is true for text cues; text cues with null or empty text are skipped and leave
            // their painter untouched.
            boolean z = cue.bitmap == null;
            int i4;
            if (z) {
                if (TextUtils.isEmpty(cue.text)) {
                    continue;
                }
                // The cue's window colour wins when set, otherwise the style's is used; bitmap
                // cues take a fixed value that only takes part in the cache comparison.
                i4 = cue.windowColorSet ? cue.windowColor : captionStyle.windowColor;
            } else {
                i4 = -16777216;
            }
            CharSequence charSequence2 = painter.cueText;
            CharSequence charSequence3 = cue.text;
            // The cue is laid out again only when something that affects its layout has changed.
            if (charSequence2 != charSequence3 && (charSequence2 == null || !charSequence2.equals(charSequence3))
                    || !Util.areEqual(painter.cueTextAlignment, cue.textAlignment)
                    || painter.cueBitmap != cue.bitmap
                    || painter.cueLine != cue.line
                    || painter.cueLineType != cue.lineType
                    || !Util.areEqual(Integer.valueOf(painter.cueLineAnchor), Integer.valueOf(cue.lineAnchor))
                    || painter.cuePosition != cue.position
                    || !Util.areEqual(Integer.valueOf(painter.cuePositionAnchor), Integer.valueOf(cue.positionAnchor))
                    || painter.cueSize != cue.size
                    || painter.cueBitmapHeight != cue.bitmapHeight
                    || painter.foregroundColor != captionStyle.foregroundColor
                    || painter.backgroundColor != captionStyle.backgroundColor
                    || painter.windowColor != i4
                    || painter.edgeType != captionStyle.edgeType
                    || painter.edgeColor != captionStyle.edgeColor
                    || !Util.areEqual(painter.textPaint.getTypeface(), captionStyle.typeface)
                    || painter.defaultTextSizePx != defaultTextSize
                    || painter.cueTextSizePx != cueTextSize
                    || painter.bottomPaddingFraction != f
                    || painter.parentLeft != paddingLeft || painter.parentTop != paddingTop
                    || painter.parentRight != width || painter.parentBottom != paddingBottom) {
                // Every compared input is stored before layout, so a following frame with the same
                // inputs goes straight to the cached draw at the end.
                painter.cueText = cue.text;
                painter.cueTextAlignment = cue.textAlignment;
                painter.cueBitmap = cue.bitmap;
                painter.cueLine = cue.line;
                painter.cueLineType = cue.lineType;
                painter.cueLineAnchor = cue.lineAnchor;
                painter.cuePosition = cue.position;
                painter.cuePositionAnchor = cue.positionAnchor;
                painter.cueSize = cue.size;
                painter.cueBitmapHeight = cue.bitmapHeight;
                painter.foregroundColor = captionStyle.foregroundColor;
                painter.backgroundColor = captionStyle.backgroundColor;
                painter.windowColor = i4;
                painter.edgeType = captionStyle.edgeType;
                painter.edgeColor = captionStyle.edgeColor;
                painter.textPaint.setTypeface(captionStyle.typeface);
                painter.defaultTextSizePx = defaultTextSize;
                painter.cueTextSizePx = cueTextSize;
                painter.bottomPaddingFraction = f;
                painter.parentLeft = paddingLeft;
                painter.parentTop = paddingTop;
                painter.parentRight = width;
                painter.parentBottom = paddingBottom;
                if (z) {
                    CharSequence charSequence4 = painter.cueText;
                    SpannableStringBuilder cueText;
                    // Text that is already a SpannableStringBuilder is used as it is, so the spans
                    // below are added to that same object.
                    if (charSequence4 instanceof SpannableStringBuilder) {
                        cueText = (SpannableStringBuilder) charSequence4;
                    } else {
                        cueText = new SpannableStringBuilder(painter.cueText);
                    }
                    int i5 = painter.parentRight - painter.parentLeft;
                    int i6 = painter.parentBottom - painter.parentTop;
                    painter.textPaint.setTextSize(painter.defaultTextSizePx);
                    // Padding on each side is one eighth of the default size, rounded: 40 px gives
                    // 5 px, so i8 is 10 px.
                    int i7 = (int) ((painter.defaultTextSizePx * 0.125f) + 0.5f);
                    int i8 = i7 << 1;
                    // Width left for text, in a content area i5 wide; an explicit size scales it,
                    // e.g. 1000 px with 10 px padding and size 0.5 gives 495 px.
                    int i9 = i5 - i8;
                    if (painter.cueSize != -3.4028235E38f) {
                        i9 = (int) (i9 * painter.cueSize);
                    }
                    // A non-positive width logs a warning and builds no new layout.
                    if (i9 <= 0) {
                        CueLog.warnSkipped();
                    } else {
                        if (painter.cueTextSizePx > 0.0f) {
                            cueText.setSpan(new AbsoluteSizeSpan((int) painter.cueTextSizePx), 0, cueText.length(), 16711680);
                        }
                        // A second copy feeds the edge layout; for edge type 1 its foreground
                        // colour spans are removed, so that copy carries no colours of its own.
                        SpannableStringBuilder edgeText = new SpannableStringBuilder(cueText);
                        if (painter.edgeType == 1) {
                            ForegroundColorSpan[] foregroundColorSpanArr = edgeText.getSpans(0, edgeText.length(), ForegroundColorSpan.class);
                            for (ForegroundColorSpan foregroundColorSpan : foregroundColorSpanArr) {
                                edgeText.removeSpan(foregroundColorSpan);
                            }
                        }
                        // A visible background goes on the edge copy for edge types other than 0
                        // and 2 and on the main text for those two, so only one layout carries it.
                        if (Color.alpha(painter.backgroundColor) > 0) {
                            if (painter.edgeType != 0 && painter.edgeType != 2) {
                                edgeText.setSpan(new BackgroundColorSpan(painter.backgroundColor), 0, edgeText.length(), 16711680);
                            } else {
                                cueText.setSpan(new BackgroundColorSpan(painter.backgroundColor), 0, cueText.length(), 16711680);
                            }
                        }
                        Layout.Alignment alignment = painter.cueTextAlignment != null ? painter.cueTextAlignment : Layout.Alignment.ALIGN_CENTER;
                        // This first layout, at the full available width, only measures the text's
                        // height and its widest line.
                        painter.textLayout = new StaticLayout(cueText, painter.textPaint, i9, alignment, painter.lineSpacingMultiplier, painter.lineSpacingAdd, true);
                        int height2 = painter.textLayout.getHeight();
                        int lineCount = painter.textLayout.getLineCount();
                        int i10 = 0;
                        for (int i11 = 0; i11 < lineCount; i11++) {
                            i10 = Math.max((int) Math.ceil(painter.textLayout.getLineWidth(i11)), i10);
                        }
                        // With an explicit size the box keeps that width even if the text is
                        // narrower: a 300 px widest line in a 495 px slot still gives 495, plus
                        // padding.
                        if (painter.cueSize != -3.4028235E38f && i10 < i9) {
                            i10 = i9;
                        }
                        int i12 = i10 + i8;
                        int textLeft;
                        int textRight;
                        if (painter.cuePosition != -3.4028235E38f) {
                            // E.g. area 0 to 1000, position 0.5, box 505: anchor 1 gives
                            // (1000-505)/2 = 247; anchor 2 gives -5, clamped to 0, with the right
                            // edge clipped to the area.
                            int round = Math.round(i5 * painter.cuePosition) + painter.parentLeft;
                            if (painter.cuePositionAnchor == 1) {
                                round = ((round << 1) - i12) / 2;
                            } else if (painter.cuePositionAnchor == 2) {
                                round -= i12;
                            }
                            textLeft = Math.max(round, painter.parentLeft);
                            textRight = Math.min(textLeft + i12, painter.parentRight);
                        } else {
                            int i14 = (i5 - i12) / 2;
                            textLeft = i14 + painter.parentLeft;
                            textRight = textLeft + i12;
                        }
                        int i15 = textRight - textLeft;
                        // Clamping can leave no width, in which case the cue is skipped with a
                        // warning.
                        if (i15 <= 0) {
                            CueLog.warnSkipped();
                        } else {
                            int textTop;
                            if (painter.cueLine != -3.4028235E38f) {
                                if (painter.cueLineType == 0) {
                                    textTop = Math.round(i6 * painter.cueLine) + painter.parentTop;
                                    if (painter.cueLineAnchor == 2) {
                                        textTop -= height2;
                                    } else if (painter.cueLineAnchor == 1) {
                                        textTop = ((textTop << 1) - height2) / 2;
                                    }
                                } else {
                                    int i16 = painter.textLayout.getLineBottom(0) - painter.textLayout.getLineTop(0);
                                    if (painter.cueLine >= 0.0f) {
                                        textTop = Math.round(painter.cueLine * i16) + painter.parentTop;
                                    } else {
                                        textTop = Math.round((painter.cueLine + 1.0f) * i16) + painter.parentBottom;
                                        textTop -= height2;
                                    }
                                }
                                // A box placed by line is then pushed back inside the area,
                                // checking the bottom first.
                                if (textTop + height2 > painter.parentBottom) {
                                    textTop = painter.parentBottom - height2;
                                } else if (textTop < painter.parentTop) {
                                    textTop = painter.parentTop;
                                }
                            } else {
                                // Without a line the box sits at the bottom, raised by the inset
                                // fraction: 0.08 of 600 px lifts it 48 px.
                                textTop = painter.parentBottom - height2 - (int) (i6 * painter.bottomPaddingFraction);
                            }
                            // Both final layouts wrap at the clamped box width; the offsets and
                            // padding stored next are used by drawLayout.
                            painter.textLayout = new StaticLayout(cueText, painter.textPaint, i15, alignment, painter.lineSpacingMultiplier, painter.lineSpacingAdd, true);
                            painter.edgeLayout = new StaticLayout(edgeText, painter.textPaint, i15, alignment, painter.lineSpacingMultiplier, painter.lineSpacingAdd, true);
                            painter.offsetX = textLeft;
                            painter.offsetY = textTop;
                            painter.textPaddingX = i7;
                        }
                    }
                } else {
                    // Bitmap cues use fractions of the content area: width is cueSize times the
                    // area width, and height is cueBitmapHeight times the area height or, when
                    // unset, follows the aspect ratio, so 400 px wide for a 200 by 100 bitmap
                    // gives 200.
                    Bitmap bitmap = painter.cueBitmap;
                    int i17 = painter.parentRight;
                    int i18 = painter.parentLeft;
                    int i19 = painter.parentBottom;
                    int i20 = painter.parentTop;
                    float f2 = i17 - i18;
                    float f4 = i18 + painter.cuePosition * f2;
                    float f5 = i19 - i20;
                    float f9 = i20 + painter.cueLine * f5;
                    int round = Math.round(f2 * painter.cueSize);
                    float f8 = painter.cueBitmapHeight;
                    int round2 = f8 != -3.4028235E38f ? Math.round(f5 * f8) : Math.round(round * ((float) bitmap.getHeight() / bitmap.getWidth()));
                    // Anchor 2 moves the rectangle left by its full width and anchor 1 by half,
                    // halved with integer division; the line anchors do the same vertically.
                    if (painter.cuePositionAnchor == 2) {
                        f4 -= round;
                    } else if (painter.cuePositionAnchor == 1) {
                        f4 -= round / 2;
                    }
                    int round3 = Math.round(f4);
                    if (painter.cueLineAnchor == 2) {
                        f9 -= round2;
                    } else if (painter.cueLineAnchor == 1) {
                        f9 -= round2 / 2;
                    }
                    int round4 = Math.round(f9);
                    painter.bitmapRect = new Rect(round3, round4, round + round3, round2 + round4);
                }
                // Text cues draw their stored layouts through the painter; bitmap cues are scaled
                // into their rectangle.
                if (z) {
                    painter.drawLayout(canvas);
                } else {
                    canvas.drawBitmap(painter.cueBitmap, null, painter.bitmapRect, painter.bitmapPaint);
                }
            } else if (z) {
                painter.drawLayout(canvas);
            } else {
                canvas.drawBitmap(painter.cueBitmap, null, painter.bitmapRect, painter.bitmapPaint);
            }
        }
    }
}
