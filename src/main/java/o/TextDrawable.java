/*
 * Shape drawable that fills a shape and draws one line of text centered on it. Builder gathers the
 * settings and build always makes an oval filled with the given color. Width, height and text size
 * of -1 mean they are taken from the bounds at each draw. Alpha and color filter apply only to the
 * text.
 */
package o;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;

public final class TextDrawable extends ShapeDrawable {
    private final RectShape shape;
    private final int width;
    private final int height;
    private final Paint borderPaint;
    private final int borderWidth;
    private final float cornerRadius;
    private final Paint textPaint;
    private final String text;
    private final int fillColor;
    private final int textSize;

    /**
     * Called by Builder.build; the byte argument only selects this overload.
     */
    TextDrawable(Builder builder, byte b) {
        this(builder);
    }

    private TextDrawable(Builder builder) {
        super(builder.shape);
        this.shape = builder.shape;
        this.height = builder.height;
        this.width = builder.width;
        this.cornerRadius = builder.cornerRadius;
        this.text = builder.text;
        this.fillColor = builder.fillColor;
        this.textSize = builder.textSize;
        this.textPaint = new Paint();
        this.textPaint.setColor(builder.textColor);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setFakeBoldText(builder.bold);
        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setTypeface(builder.typeface);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setStrokeWidth(0.0f);
        this.borderWidth = 0;
        this.borderPaint = new Paint();
        // Border color is the fill with each RGB channel scaled by 0.9 and truncated, and it is
        // opaque; Color.GRAY with channels of 136 gives 122.
        this.borderPaint.setColor(Color.rgb((int) (Color.red(this.fillColor) * 0.9f), (int) (Color.green(this.fillColor) * 0.9f), (int) (Color.blue(this.fillColor) * 0.9f)));
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeWidth(0.0f);
        // The shape's own paint carries the fill, so super.draw paints the background.
        getPaint().setColor(this.fillColor);
    }

    @Override // android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        // The shape is filled first so the border and the text land on top of it.
        super.draw(canvas);
        Rect bounds = getBounds();
        int borderWidth = this.borderWidth;
        if (borderWidth > 0) {
            RectF rectF = new RectF(getBounds());
            // Integer division; half the stroke width keeps the stroke inside the bounds, so a
            // width of 3 insets by 1.
            float inset = borderWidth / 2;
            rectF.inset(inset, inset);
            if (this.shape instanceof OvalShape) {
                canvas.drawOval(rectF, this.borderPaint);
            } else if (this.shape instanceof RoundRectShape) {
                canvas.drawRoundRect(rectF, this.cornerRadius, this.cornerRadius, this.borderPaint);
            } else {
                canvas.drawRect(rectF, this.borderPaint);
            }
        }
        // Saving and translating lets the text use coordinates relative to the bounds' top-left;
        // restoreToCount then undoes the translation for later draws on the same canvas.
        int save = canvas.save();
        canvas.translate(bounds.left, bounds.top);
        int width = this.width;
        // A negative size, as the Builder default of -1, falls back to the current bounds.
        if (width < 0) {
            width = bounds.width();
        }
        int height = this.height;
        if (height < 0) {
            height = bounds.height();
        }
        int fontSize = this.textSize;
        if (fontSize < 0) {
            // Without an explicit size the text is half the smaller side; 80 by 60 bounds give 30.
            fontSize = Math.min(width, height) / 2;
        }
        this.textPaint.setTextSize(fontSize);
        // Align.CENTER centers horizontally; ascent is negative, so subtracting half of descent
        // plus ascent moves the baseline down. Height 60, ascent -28 and descent 8 give 30 + 10 =
        // 40.
        canvas.drawText(this.text, width / 2, (height / 2) - ((this.textPaint.descent() + this.textPaint.ascent()) / 2.0f), this.textPaint);
        canvas.restoreToCount(save);
    }

    @Override // android.graphics.drawable.ShapeDrawable, android.graphics.drawable.Drawable
    public final void setAlpha(int alpha) {
        // Only the text paint is changed; the shape's fill keeps full alpha.
        this.textPaint.setAlpha(alpha);
    }

    @Override // android.graphics.drawable.ShapeDrawable, android.graphics.drawable.Drawable
    public final void setColorFilter(ColorFilter colorFilter) {
        this.textPaint.setColorFilter(colorFilter);
    }

    @Override // android.graphics.drawable.ShapeDrawable, android.graphics.drawable.Drawable
    public final int getIntrinsicWidth() {
        // Returns -1 when no width was set, which Drawable treats as having no intrinsic size;
        // height behaves the same way.
        return this.width;
    }

    @Override // android.graphics.drawable.ShapeDrawable, android.graphics.drawable.Drawable
    public final int getIntrinsicHeight() {
        return this.height;
    }

    @Override // android.graphics.drawable.ShapeDrawable, android.graphics.drawable.Drawable
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Returns a fresh Builder seen through its BuilderEntry interface.
     */
    public static BuilderEntry builder() {
        return new Builder((byte) 0);
    }

    /**
     * Each setter mutates this one object, and build reads from it, so drawables built later from
     * the same builder carry every earlier setting.
     */
    public static final class Builder implements BuilderStep, BuilderEntry {
        public float cornerRadius;
        public int textColor;
        Typeface typeface;
        RectShape shape = new RectShape();
        String text = "";
        int fillColor = Color.GRAY;
        int width = -1;
        int height = -1;
        /**
         * -1 tells draw to derive the size from the bounds.
         */
        int textSize = -1;
        boolean bold = false;
        boolean flag = false;
        int tint = 0;

        public Builder(byte b) {
            this();
        }

        private Builder() {
            this.textColor = Color.WHITE;
            this.typeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
        }

        @Override // o.TextDrawable.BuilderEntry
        public final TextDrawable build(String text, int color) {
            // Any shape chosen before is replaced with an oval, and each call returns a new
            // drawable.
            this.shape = new OvalShape();
            this.fillColor = color;
            this.text = text;
            return new TextDrawable(this, (byte) 0);
        }

        @Override // o.TextDrawable.BuilderEntry
        public final BuilderStep configure() {
            // configure and asEntry return this same object, so a chain can move between the two
            // interfaces without copying state.
            return this;
        }

        @Override // o.TextDrawable.BuilderStep
        public final BuilderEntry asEntry() {
            return this;
        }

        @Override // o.TextDrawable.BuilderStep
        public final BuilderStep width(int width) {
            this.width = width;
            return this;
        }

        @Override // o.TextDrawable.BuilderStep
        public final BuilderStep height(int height) {
            this.height = height;
            return this;
        }

        @Override // o.TextDrawable.BuilderStep
        public final BuilderStep textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        @Override // o.TextDrawable.BuilderStep
        public final BuilderStep textSize() {
            // Takes no argument and always sets 39, which replaces the size derived from the
            // bounds.
            this.textSize = 39;
            return this;
        }

        @Override // o.TextDrawable.BuilderStep
        public final BuilderStep bold() {
            this.bold = true;
            return this;
        }
    }

    public interface BuilderStep {
        BuilderEntry asEntry();

        BuilderStep bold();

        BuilderStep height(int height);

        BuilderStep textColor(int textColor);

        BuilderStep textSize();

        BuilderStep width(int width);
    }

    public interface BuilderEntry {
        BuilderStep configure();

        TextDrawable build(String text, int color);
    }
}
