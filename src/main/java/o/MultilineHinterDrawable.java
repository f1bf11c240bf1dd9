/*
 * Keeps a hint drawable at the first point of an ink, polyline or polygon annotation. refresh
 * picks that point from the annotation's data and runs again on property changes 100 or 103.
 * applyMatrix lays the bounds out around the mapped point. onDetach removes the listener.
 */
package o;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.pspdfkit.annotations.AnnotationType;

import java.util.ArrayList;
import java.util.List;

/**
 * Annotation hint drawable for ink, polyline and polygon annotations, placed at the first point of
 * the annotation.
 */
public final class MultilineHinterDrawable extends AnnotationDrawable implements com.pspdfkit.internal.rh {

  public MultilineHinterDrawable(Drawable drawable, AnnotationContext context, DrawableOptions options) {
    // The listener is registered before the first refresh, and onDetach is the only place that
    // removes it.
    super(drawable, context, options);
    context.annotation.addOnAnnotationPropertyChangeListener(this);
    refresh();
  }

  @Override
  public void applyMatrix(Matrix matrix) {
    super.applyMatrix(matrix);

    com.pspdfkit.internal.wp.a(firstPoint, position, getMatrix());

    // Place the hint bounds at the mapped position.
    Rect bounds = this.bounds;
    // Bounds sit offsetX left of and offsetY below the mapped point. For example, position (100,
    // 50) with offsetX 10 and offsetY 5 gives left 90 and top 55.
    bounds.left = (int) (position.x - offsetX);
    bounds.top = (int) (position.y + offsetY);
    bounds.right = bounds.left + width;
    bounds.bottom = bounds.top + height;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    context.annotation.removeOnAnnotationPropertyChangeListener(this);
  }

  @Override
  public void onAnnotationPropertyChange(AnnotationContext context, int property, Object oldValue, Object newValue) {
    if (property == 100 || property == 103) {
      refresh();
    }
  }

  @Override
  protected void refresh() {
    if (context.getAnnotationType() == AnnotationType.INK) {

      //noinspection unchecked
      List<List<PointF>> paths = ((AnnotationProperties) context).properties.a(100, List.class);
      // A missing path list, an empty first path or an empty point list leaves firstPoint as it
      // was.
      paths = (paths == null) ? (new ArrayList<>()) : paths;
      final List<PointF> firstPath = (paths.size() > 0) ? (paths.get(0)) : (new ArrayList<>());
      if (!firstPath.isEmpty()) {
        firstPoint = firstPath.get(0);
      }
    } else if (context.getAnnotationType() == AnnotationType.POLYLINE) {
      final List<PointF> path = ((PolylineSource) context).getPoints();
      if (!path.isEmpty()) {
        firstPoint = path.get(0);
      }
    } else if (context.getAnnotationType() == AnnotationType.POLYGON) {
      final List<PointF> path = ((PolygonSource) context).getPoints();
      if (!path.isEmpty()) {
        firstPoint = path.get(0);
      }
    } else {
      throw new AssertionError("NoteMultilineAnnotationHinterDrawable class supports only ink, polyline and polygon annotations.");
    }
    // super.refresh runs only after firstPoint has been chosen.
    super.refresh();
  }

}
