/*
 * Computes size limits and bounds changes for annotations whose geometry is a list of points with
 * a line end at each end. getMinimumSize reads getPoints and getLineEnds and grows a 128 by 128
 * floor by half the value tm.a returns for this annotation and by the bounds of each line end.
 * adjustBounds builds a matrix from the old and new rectangles and applies it to copies of the
 * points. setLineEnds and getLineEnds write and read the same two-element list under key 102, and
 * getPoints reads key 103.
 */
package o;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import com.pspdfkit.annotations.LineEndType;
import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.q1;
import com.pspdfkit.internal.tm;
import com.pspdfkit.internal.wp;
import com.pspdfkit.utils.Size;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractLineAnnotation extends AnnotationBase
{
    /**
     * Floor for getMinimumSize, and its result when there are fewer than two points.
     */
    private static final Size DEFAULT_SIZE;
    
    AbstractLineAnnotation(final int n) {
        super(n);
    }
    
    @Override
    public final Size getMinimumSize() {
        final ValuePair<LineEndType, LineEndType> lineEnds = this.getLineEnds();
        final List<PointF> points = this.getPoints();
        if (points != null && points.size() >= 2) {
            // For example, if tm.a returns 100 then halfStroke is 50, and 3 * 50 = 150 beats 128,
            // so both floors become 150.
            final float halfStroke = tm.a(this) / 2.0f;
            final Size defaultSize = AbstractLineAnnotation.DEFAULT_SIZE;
            final float max = Math.max(defaultSize.width, halfStroke * 3.0f);
            final float max2 = Math.max(defaultSize.height, halfStroke * 3.0f);
            final float floatValue = properties.a(101, 1.0f);
            float width = max;
            float height = max2;
            if (lineEnds.first != LineEndType.NONE) {
                // The start end's bounds come from the first point and the second point.
                final RectF bounds = tm.a(points.get(0), points.get(1), (LineEndType)lineEnds.first, floatValue);
                // sort swaps reversed edges so that width and height are never negative.
                bounds.sort();
                width = Math.max(max, bounds.width());
                height = Math.max(max2, bounds.height());
            }
            float finalWidth = width;
            float finalHeight = height;
            if (lineEnds.second != LineEndType.NONE) {
                // The end's bounds use the last point first and the one before it second,
                // mirroring the start end.
                final RectF bounds2 = tm.a(points.get(points.size() - 1), points.get(points.size() - 2), (LineEndType)lineEnds.second, floatValue);
                bounds2.sort();
                finalWidth = Math.max(width, bounds2.width());
                finalHeight = Math.max(height, bounds2.height());
            }
            return new Size(finalWidth, finalHeight);
        }
        // Reached with zero or one point, since no line end can be placed.
        return AbstractLineAnnotation.DEFAULT_SIZE;
    }
    
    @Override
    public final void adjustBounds(final RectF rectF, final RectF rectF2) {
        super.adjustBounds(rectF, rectF2);
        final float halfStroke = tm.a(this) / 2.0f;
        final float negativeHalfStroke = -halfStroke;
        // Positive dx shrinks the width by the full stroke and negative dy grows the height by it,
        // for the matrix calculation only.
        rectF.inset(halfStroke, negativeHalfStroke);
        rectF2.inset(halfStroke, negativeHalfStroke);
        final Matrix matrix = wp.a(rectF, rectF2);
        // Undoes both insets so the caller's rectangles leave this method at their original size.
        rectF.inset(negativeHalfStroke, halfStroke);
        rectF2.inset(negativeHalfStroke, halfStroke);
        // An identity matrix leaves the stored points as they are.
        if (matrix.isIdentity()) {
            return;
        }
        final List<PointF> points = this.getPoints();
        if (points != null && !points.isEmpty()) {
            // wp.a gets copies, so the list returned by getPoints is never the one passed to it.
            final ArrayList<PointF> list = new ArrayList<PointF>(points.size());
            for (final PointF point : points) {
                list.add(new PointF(point.x, point.y));
            }
            wp.a(list, matrix);
            nativeBridge.setPointsWithoutCoreSync(list);
        }
    }
    
    protected void setLineEnds(final LineEndType lineEndType, final LineEndType lineEndType2) {
        ik.a(lineEndType, "lineEnd1", "Line ends may not be null.");
        ik.a(lineEndType2, "lineEnd2", "Line ends may not be null.");
        final ArrayList list = new ArrayList(2);
        list.add(lineEndType);
        list.add(lineEndType2);
        // getLineEnds reads this list back in the same order: start first, end second.
        properties.a(102, list);
        // Pushes the new ends to the native object only when one is attached.
        this.nativeBridge.synchronizeToNativeObjectIfAttached();
    }
    
    protected ValuePair<LineEndType, LineEndType> getLineEnds() {
        final List list = properties.a(102, ArrayList.class);
        // Missing or empty lists give NONE at both ends, and a one-entry list gives NONE at the
        // end.
        if (list != null) {
            if (list.size() != 0) {
                final LineEndType lineEndType = (LineEndType)list.get(0);
                LineEndType lineEndType2;
                if (list.size() > 1) {
                    lineEndType2 = (LineEndType)list.get(1);
                }
                else {
                    lineEndType2 = LineEndType.NONE;
                }
                return new ValuePair<LineEndType, LineEndType>(lineEndType, lineEndType2);
            }
        }
        return new ValuePair<LineEndType, LineEndType>(LineEndType.NONE, LineEndType.NONE);
    }
    
    public List<PointF> getPoints() {
        List<PointF> list;
        // Never returns null: with nothing stored it returns a new empty list, which is not stored
        // back.
        final List<PointF> list2 = list = (List<PointF>)properties.a(103, List.class);
        if (list2 == null) {
            list = new ArrayList<PointF>();
        }
        return list;
    }
    
    AbstractLineAnnotation(final q1 q1, final boolean b) {
        super(q1, b);
    }
    
    static {
        DEFAULT_SIZE = new Size(128.0f, 128.0f);
    }
}
