/*
 * Describes a shape as four corners, each a treatment plus a size, and four edges, and builds such
 * descriptions from styled attributes. createFromAttributes reads the shape appearance and overlay
 * style ids from an attribute set and hands them to createFromStyleRes. That method fills a
 * ShapeAppearanceBuilder from corner families and sizes. The private constructor then copies a
 * builder's fields into a ShapeAppearance, and a builder can also be seeded from an existing
 * appearance. isRectShape tests whether the shape is a uniform rounded rectangle with plain edges.
 */
package o;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import com.google.android.material.R;

public class ShapeAppearance
{
    /**
     * Shared relative corner size built once from 0.5 when the class loads.
     */
    public static final CornerSize HALF_RELATIVE_CORNER_SIZE;
    /**
     * Each corner pairs a treatment with a CornerSize; isRectShape and ShapeAppearanceBuilder read
     * these fields directly.
     */
    public CornerTreatment bottomLeftCornerTreatment;
    public CornerSize bottomLeftCornerSize;
    EdgeTreatment bottomEdge;
    public CornerTreatment bottomRightCornerTreatment;
    public CornerSize bottomRightCornerSize;
    EdgeTreatment leftEdge;
    EdgeTreatment rightEdge;
    public CornerTreatment topLeftCornerTreatment;
    public CornerSize topLeftCornerSize;
    public EdgeTreatment topEdge;
    public CornerTreatment topRightCornerTreatment;
    public CornerSize topRightCornerSize;
    
    static {
        HALF_RELATIVE_CORNER_SIZE = new RelativeCornerSize(0.5f);
    }
    
    /**
     * Defaults match the builder's no-argument constructor: a rounded treatment and zero absolute
     * size at each corner, and a plain EdgeTreatment on each edge.
     */
    public ShapeAppearance() {
        super();
        this.topLeftCornerTreatment = new RoundedCornerTreatment();
        this.topRightCornerTreatment = new RoundedCornerTreatment();
        this.bottomRightCornerTreatment = new RoundedCornerTreatment();
        this.bottomLeftCornerTreatment = new RoundedCornerTreatment();
        this.topLeftCornerSize = new AbsoluteCornerSize(0.0f);
        this.topRightCornerSize = new AbsoluteCornerSize(0.0f);
        this.bottomRightCornerSize = new AbsoluteCornerSize(0.0f);
        this.bottomLeftCornerSize = new AbsoluteCornerSize(0.0f);
        this.topEdge = new EdgeTreatment();
        this.rightEdge = new EdgeTreatment();
        this.bottomEdge = new EdgeTreatment();
        this.leftEdge = new EdgeTreatment();
    }
    
    // Public access to the private builder constructor
    public ShapeAppearance(final ShapeAppearanceBuilder shapeAppearanceBuilder, final byte b) {
        // The byte argument is ignored; it only makes this overload reachable from outside the
        // class.
        this(shapeAppearanceBuilder);
    }
    
    /**
     * Copies references, not objects, so the appearance shares treatments, sizes and edges with
     * the builder; reassigning a builder field later does not affect this instance.
     */
    private ShapeAppearance(final ShapeAppearanceBuilder shapeAppearanceBuilder) {
        super();
        this.topLeftCornerTreatment = shapeAppearanceBuilder.topLeftCornerTreatment;
        this.topRightCornerTreatment = shapeAppearanceBuilder.topRightCornerTreatment;
        this.bottomRightCornerTreatment = shapeAppearanceBuilder.bottomRightCornerTreatment;
        this.bottomLeftCornerTreatment = shapeAppearanceBuilder.bottomLeftCornerTreatment;
        this.topLeftCornerSize = shapeAppearanceBuilder.topLeftCornerSize;
        this.topRightCornerSize = shapeAppearanceBuilder.topRightCornerSize;
        this.bottomRightCornerSize = shapeAppearanceBuilder.bottomRightCornerSize;
        this.bottomLeftCornerSize = shapeAppearanceBuilder.bottomLeftCornerSize;
        this.topEdge = shapeAppearanceBuilder.topEdge;
        this.rightEdge = shapeAppearanceBuilder.rightEdge;
        this.bottomEdge = shapeAppearanceBuilder.bottomEdge;
        this.leftEdge = shapeAppearanceBuilder.leftEdge;
    }
    
    /**
     * Reads the shapeAppearance and shapeAppearanceOverlay style ids, 0 when absent, using the
     * given default style attribute and resource. It then resolves them through
     * createFromStyleRes, with cornerSize as the fallback when no size attribute is set anywhere.
     */
    public static ShapeAppearanceBuilder createFromAttributes(final Context context, final AttributeSet set, final int defStyleAttr, final int defStyleRes, final CornerSize cornerSize) {
        final TypedArray obtainStyledAttributes = context.obtainStyledAttributes(set, R.styleable.MaterialShape, defStyleAttr, defStyleRes);
        final int resourceId = obtainStyledAttributes.getResourceId(R.styleable.MaterialShape_shapeAppearance, 0);
        final int resourceId2 = obtainStyledAttributes.getResourceId(R.styleable.MaterialShape_shapeAppearanceOverlay, 0);
        // Recycled as soon as the two ids are read, because createFromStyleRes obtains and
        // recycles its own TypedArray.
        obtainStyledAttributes.recycle();
        return createFromStyleRes(context, resourceId, resourceId2, cornerSize);
    }
    
    /**
     * Returns a builder rather than a finished ShapeAppearance; pass it to the public constructor
     * to get one.
     */
    public static ShapeAppearanceBuilder createFromStyleRes(Context contextThemeWrapper, int styleRes, final int overlayStyleRes, final CornerSize cornerSize) {
        // With an overlay, the base style becomes the theme and the overlay is read on top of it
        if (overlayStyleRes != 0) {
            contextThemeWrapper = new ContextThemeWrapper(contextThemeWrapper, styleRes);
            styleRes = overlayStyleRes;
        }
        final TypedArray obtainStyledAttributes = contextThemeWrapper.obtainStyledAttributes(styleRes, R.styleable.ShapeAppearance);
        final ShapeAppearanceBuilder shapeAppearanceBuilder;
        try {
            // Family 0 is used when cornerFamily is unset, and each per-corner family falls back
            // to this shared value, so one cornerFamily applies to all four corners unless a
            // corner overrides it.
            final int cornerFamily = obtainStyledAttributes.getInt(R.styleable.ShapeAppearance_cornerFamily, 0);
            final int topLeftCornerFamily = obtainStyledAttributes.getInt(R.styleable.ShapeAppearance_cornerFamilyTopLeft, cornerFamily);
            final int topRightCornerFamily = obtainStyledAttributes.getInt(R.styleable.ShapeAppearance_cornerFamilyTopRight, cornerFamily);
            final int bottomRightCornerFamily = obtainStyledAttributes.getInt(R.styleable.ShapeAppearance_cornerFamilyBottomRight, cornerFamily);
            final int bottomLeftCornerFamily = obtainStyledAttributes.getInt(R.styleable.ShapeAppearance_cornerFamilyBottomLeft, cornerFamily);
            // Sizes cascade the same way: the per-corner size, then cornerSize, then the caller's
            // fallback. For example, cornerSize 8dp with only cornerSizeTopLeft set to 50% gives
            // top-left a relative 0.5 and the other three corners an absolute 8dp in pixels.
            final CornerSize defaultCornerSize = readCornerSize(obtainStyledAttributes, R.styleable.ShapeAppearance_cornerSize, cornerSize);
            final CornerSize topLeftSize = readCornerSize(obtainStyledAttributes, R.styleable.ShapeAppearance_cornerSizeTopLeft, defaultCornerSize);
            final CornerSize topRightSize = readCornerSize(obtainStyledAttributes, R.styleable.ShapeAppearance_cornerSizeTopRight, defaultCornerSize);
            final CornerSize bottomRightSize = readCornerSize(obtainStyledAttributes, R.styleable.ShapeAppearance_cornerSizeBottomRight, defaultCornerSize);
            final CornerSize bottomLeftSize = readCornerSize(obtainStyledAttributes, R.styleable.ShapeAppearance_cornerSizeBottomLeft, defaultCornerSize);
            // Starts from defaults; every corner treatment and size is overwritten below, while
            // the four edges keep their default EdgeTreatment.
            shapeAppearanceBuilder = new ShapeAppearanceBuilder();
            // Each corner takes the treatment's own size first, then the attribute size replaces it
            final float topLeftTreatmentSize = ShapeAppearanceBuilder.getCornerTreatmentSize(shapeAppearanceBuilder.topLeftCornerTreatment = CornerTreatmentFactory.create(topLeftCornerFamily));
            if (topLeftTreatmentSize != -1.0f) {
                shapeAppearanceBuilder.topLeftCornerSize = new AbsoluteCornerSize(topLeftTreatmentSize);
            }
            // The assignment is unconditional, so the final top-left size is topLeftSize even when
            // it is only the caller's fallback. The treatment-derived size set just above never
            // survives.
            shapeAppearanceBuilder.topLeftCornerSize = topLeftSize;
            // Top-right follows the same steps as top-left: create the treatment from its family,
            // then assign the size read from the attributes.
            final float topRightTreatmentSize = ShapeAppearanceBuilder.getCornerTreatmentSize(shapeAppearanceBuilder.topRightCornerTreatment = CornerTreatmentFactory.create(topRightCornerFamily));
            if (topRightTreatmentSize != -1.0f) {
                shapeAppearanceBuilder.topRightCornerSize = new AbsoluteCornerSize(topRightTreatmentSize);
            }
            shapeAppearanceBuilder.topRightCornerSize = topRightSize;
            final float bottomRightTreatmentSize = ShapeAppearanceBuilder.getCornerTreatmentSize(shapeAppearanceBuilder.bottomRightCornerTreatment = CornerTreatmentFactory.create(bottomRightCornerFamily));
            if (bottomRightTreatmentSize != -1.0f) {
                shapeAppearanceBuilder.bottomRightCornerSize = new AbsoluteCornerSize(bottomRightTreatmentSize);
            }
            shapeAppearanceBuilder.bottomRightCornerSize = bottomRightSize;
            final float bottomLeftTreatmentSize = ShapeAppearanceBuilder.getCornerTreatmentSize(shapeAppearanceBuilder.bottomLeftCornerTreatment = CornerTreatmentFactory.create(bottomLeftCornerFamily));
            if (bottomLeftTreatmentSize != -1.0f) {
                shapeAppearanceBuilder.bottomLeftCornerSize = new AbsoluteCornerSize(bottomLeftTreatmentSize);
            }
            shapeAppearanceBuilder.bottomLeftCornerSize = bottomLeftSize;
        }
        finally {
            // Recycled in finally, so the TypedArray is released even when reading attributes or
            // creating a treatment throws; in that case no builder is returned.
            obtainStyledAttributes.recycle();
        }
        return shapeAppearanceBuilder;
    }
    
    /**
     * Returns the fallback when the attribute is absent, meaning peekValue gives null, or when its
     * type is neither a dimension nor a fraction.
     */
    private static CornerSize readCornerSize(final TypedArray typedArray, final int index, final CornerSize cornerSize) {
        final TypedValue peekValue = typedArray.peekValue(index);
        if (peekValue == null) {
            return cornerSize;
        }
        // 5 is a dimension, 6 is a fraction
        if (peekValue.type == 5) {
            // Dimensions become whole pixels for the current display metrics; for example, 4dp at
            // density 2.0 gives 8 pixels.
            return new AbsoluteCornerSize(TypedValue.complexToDimensionPixelSize(peekValue.data, typedArray.getResources().getDisplayMetrics()));
        }
        if (peekValue.type == 6) {
            // With both bases set to 1, getFraction returns the bare fraction, so 50% and 50%p
            // both become 0.5.
            return new RelativeCornerSize(peekValue.getFraction(1.0f, 1.0f));
        }
        return cornerSize;
    }
    
    /**
     * Returns true only when all three checks below hold for the given bounds: plain edges, equal
     * corner sizes and rounded corners at every corner.
     */
    public final boolean isRectShape(final RectF rectF) {
        // getClass().equals rejects subclasses of EdgeTreatment, whereas the instanceof checks
        // below accept subclasses of RoundedCornerTreatment.
        final boolean hasDefaultEdges = this.leftEdge.getClass().equals(EdgeTreatment.class) && this.rightEdge.getClass().equals(EdgeTreatment.class) && this.topEdge.getClass().equals(EdgeTreatment.class) && this.bottomEdge.getClass().equals(EdgeTreatment.class);
        boolean hasRoundedCorners = false;
        final float computeScale = this.topLeftCornerSize.computeScale(rectF);
        // Sizes are compared with exact float equality against the top-left value, so corners that
        // differ only by rounding make the shape non-rectangular here.
        final boolean hasEqualCornerSizes = this.topRightCornerSize.computeScale(rectF) == computeScale && this.bottomLeftCornerSize.computeScale(rectF) == computeScale && this.bottomRightCornerSize.computeScale(rectF) == computeScale;
        if (this.topRightCornerTreatment instanceof RoundedCornerTreatment && this.topLeftCornerTreatment instanceof RoundedCornerTreatment && this.bottomRightCornerTreatment instanceof RoundedCornerTreatment && this.bottomLeftCornerTreatment instanceof RoundedCornerTreatment) {
            hasRoundedCorners = true;
        }
        return hasDefaultEdges && hasEqualCornerSizes && hasRoundedCorners;
    }
    
    /**
     * Function type taking one corner size and returning a corner size.
     */
    public interface CornerSizeUnaryOperator
    {
        CornerSize apply(final CornerSize p0);
    }
    
    /**
     * Mutable counterpart of ShapeAppearance with the same twelve fields: four corner treatments,
     * four corner sizes and four edges.
     */
    public static final class ShapeAppearanceBuilder
    {
        CornerTreatment bottomLeftCornerTreatment;
        public CornerSize bottomLeftCornerSize;
        EdgeTreatment bottomEdge;
        CornerTreatment bottomRightCornerTreatment;
        public CornerSize bottomRightCornerSize;
        EdgeTreatment leftEdge;
        EdgeTreatment rightEdge;
        CornerTreatment topLeftCornerTreatment;
        public CornerSize topLeftCornerSize;
        public EdgeTreatment topEdge;
        CornerTreatment topRightCornerTreatment;
        public CornerSize topRightCornerSize;
        
        public ShapeAppearanceBuilder() {
            super();
            this.topLeftCornerTreatment = new RoundedCornerTreatment();
            this.topRightCornerTreatment = new RoundedCornerTreatment();
            this.bottomRightCornerTreatment = new RoundedCornerTreatment();
            this.bottomLeftCornerTreatment = new RoundedCornerTreatment();
            this.topLeftCornerSize = new AbsoluteCornerSize(0.0f);
            this.topRightCornerSize = new AbsoluteCornerSize(0.0f);
            this.bottomRightCornerSize = new AbsoluteCornerSize(0.0f);
            this.bottomLeftCornerSize = new AbsoluteCornerSize(0.0f);
            this.topEdge = new EdgeTreatment();
            this.rightEdge = new EdgeTreatment();
            this.bottomEdge = new EdgeTreatment();
            this.leftEdge = new EdgeTreatment();
        }
        
        /**
         * Every field is first set to its default and then replaced by the source appearance's
         * reference, so the builder shares those objects with the appearance it was made from.
         */
        public ShapeAppearanceBuilder(final ShapeAppearance shapeAppearance) {
            super();
            this.topLeftCornerTreatment = new RoundedCornerTreatment();
            this.topRightCornerTreatment = new RoundedCornerTreatment();
            this.bottomRightCornerTreatment = new RoundedCornerTreatment();
            this.bottomLeftCornerTreatment = new RoundedCornerTreatment();
            this.topLeftCornerSize = new AbsoluteCornerSize(0.0f);
            this.topRightCornerSize = new AbsoluteCornerSize(0.0f);
            this.bottomRightCornerSize = new AbsoluteCornerSize(0.0f);
            this.bottomLeftCornerSize = new AbsoluteCornerSize(0.0f);
            this.topEdge = new EdgeTreatment();
            this.rightEdge = new EdgeTreatment();
            this.bottomEdge = new EdgeTreatment();
            this.leftEdge = new EdgeTreatment();
            this.topLeftCornerTreatment = shapeAppearance.topLeftCornerTreatment;
            this.topRightCornerTreatment = shapeAppearance.topRightCornerTreatment;
            this.bottomRightCornerTreatment = shapeAppearance.bottomRightCornerTreatment;
            this.bottomLeftCornerTreatment = shapeAppearance.bottomLeftCornerTreatment;
            this.topLeftCornerSize = shapeAppearance.topLeftCornerSize;
            this.topRightCornerSize = shapeAppearance.topRightCornerSize;
            this.bottomRightCornerSize = shapeAppearance.bottomRightCornerSize;
            this.bottomLeftCornerSize = shapeAppearance.bottomLeftCornerSize;
            this.topEdge = shapeAppearance.topEdge;
            this.rightEdge = shapeAppearance.rightEdge;
            this.bottomEdge = shapeAppearance.bottomEdge;
            this.leftEdge = shapeAppearance.leftEdge;
        }
        
        // Returns -1 when the treatment carries no size of its own
        static float getCornerTreatmentSize(final CornerTreatment cornerTreatment) {
            // Only RoundedCornerTreatment and CutCornerTreatment, including their subclasses,
            // report a size; any other treatment, and null, falls through to -1.
            if (cornerTreatment instanceof RoundedCornerTreatment) {
                return ((RoundedCornerTreatment)cornerTreatment).size;
            }
            if (cornerTreatment instanceof CutCornerTreatment) {
                return ((CutCornerTreatment)cornerTreatment).size;
            }
            return -1.0f;
        }
    }
}
