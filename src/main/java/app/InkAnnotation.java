/*
 * Ink annotation whose strokes are lists of point lists kept under property key 100, with the line
 * width under key 101. transformLines maps every point from one bounds rect to another and
 * rescales the width. It keeps the unclamped width as additional data so that later transforms
 * start from it rather than from the stored width, which is at least 1.
 */
package app;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.q1;
import com.pspdfkit.internal.wp;

import java.util.ArrayList;
import java.util.List;

public class InkAnnotation extends AnnotationBase implements InkShape {
    @Override
    public final AnnotationType getType() {
        return AnnotationType.INK;
    }

    public InkAnnotation(int pageIndex) {
        super(pageIndex);
    }

    public InkAnnotation(q1 properties, boolean readOnly) {
        super(properties, readOnly);
    }

    @Override
    final AnnotationBase copy() {
        // The copy is built on a new q1 made from these properties with true as the second
        // argument, and its data holder is then readied for copying.
        InkAnnotation copy = new InkAnnotation(new q1(this.properties), true);
        copy.dataHolder.prepareForCopy();
        return copy;
    }

    @Override
    public final void transformLines(RectF oldBounds, RectF newBounds) {
        List lines = (List) this.properties.a(100, List.class);
        if (lines == null) {
            lines = new ArrayList();
        }
        // With no lines, nothing changes, including the width.
        if (!lines.isEmpty()) {
            List transformedLines = new ArrayList(lines.size());
            // Example: old width 200 and new width 100 give scale 2; if wp.a rejects the value, 1
            // is used instead.
            float scale = oldBounds.width() / newBounds.width();
            if (!wp.a(scale)) {
                scale = 1.0f;
            }
            float lineWidth = ((Float) this.properties.a(101, Float.valueOf(0.0f))).floatValue();
            try {
                // A parseable stored actual width overrides key 101; a malformed one is ignored
                // and the key 101 value stays.
                if (hasDataHolder() && this.dataHolder.getAdditionalData("InkAnnotation.ActualLineWidth") != null) {
                    lineWidth = Float.parseFloat(this.dataHolder.getAdditionalData("InkAnnotation.ActualLineWidth"));
                }
            } catch (NumberFormatException e) {
            }
            float halfLineWidth = lineWidth / 2.0f;
            // Continuing the example with width 4, the half width is 2 and the scaled half width
            // is 4.
            float scaledHalfLineWidth = halfLineWidth * scale;
            // A single line of one point is not inset.
            boolean shouldInsetRects = lines.size() > 1 || ((List) lines.get(0)).size() != 1;
            if (shouldInsetRects) {
                // The rects are inset only while the matrix is built and are restored right after
                // with the opposite insets, so the caller gets its rects back unchanged.
                oldBounds.inset(scaledHalfLineWidth, -scaledHalfLineWidth);
                newBounds.inset(halfLineWidth, -halfLineWidth);
            }
            Matrix matrix = wp.a(oldBounds, newBounds);
            if (shouldInsetRects) {
                oldBounds.inset(-scaledHalfLineWidth, scaledHalfLineWidth);
                newBounds.inset(-halfLineWidth, halfLineWidth);
            }
            for (List line : (List<List>) lines) {
                List transformedLine = new ArrayList(line.size());
                for (PointF point : (List<PointF>) line) {
                    PointF transformedPoint = new PointF(point.x, point.y);
                    wp.a(transformedPoint, matrix);
                    transformedLine.add(transformedPoint);
                }
                transformedLines.add(transformedLine);
            }
            ik.a((Object) transformedLines, "lines");
            this.properties.a(100, transformedLines);
            // In the example this gives 8.
            float newLineWidth = 2.0f * scaledHalfLineWidth;
            setLineWidth(Math.max(newLineWidth, 1.0f));
            if (hasDataHolder()) {
                // Written after setLineWidth so the unclamped width, such as 0.4 rather than 1,
                // replaces the clamped value that call stored.
                this.dataHolder.setAdditionalData("InkAnnotation.ActualLineWidth", String.valueOf(newLineWidth), false);
            }
        }
    }

    @Override
    public final boolean hasMultiplePoints() {
        List lines = (List) this.properties.a(100, List.class);
        if (lines == null) {
            lines = new ArrayList();
        }
        // True for two or more lines, or for one line of at least two points; an empty or missing
        // list gives false.
        return lines != null && lines.size() > 0 && (lines.size() > 1 || ((List) lines.get(0)).size() > 1);
    }

    public final void setLineWidth(float lineWidth) {
        if (hasDataHolder()) {
            this.dataHolder.setAdditionalData("InkAnnotation.ActualLineWidth", String.valueOf(lineWidth), false);
        }
        this.properties.a(101, Float.valueOf(lineWidth));
    }
}
