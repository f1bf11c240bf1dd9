/*
 * Stacks child item views in one vertical column for a PropertyInspector. Each decoration in
 * inspector.ProtoBufTypeBuilder adds insets around every child and draws beneath and over the
 * children. onMeasure and onLayout both refill the shared decorationInsets rect for the current
 * child through accumulateDecorationInsets, so its values hold only for the child handled last.
 * onMeasure must run first, because onLayout places children using their measured sizes.
 */
package app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.pspdfkit.ui.inspector.PropertyInspector;

public final class InspectorItemLayout extends ViewGroup {
   private final PropertyInspector inspector;
   /**
    * Scratch rect that is overwritten for each child; it holds that child's summed decoration
    * insets.
    */
   private final Rect decorationInsets;
   /**
    * Per-decoration scratch rect, cleared before each getItemOffsets call.
    */
   private final Rect childInsets;
   /**
    * Sum of top and bottom decoration insets over all children, recomputed only when the height
    * spec is not exact.
    */
   public int verticalDecoration;

   public InspectorItemLayout(Context context, PropertyInspector inspector) {
      super(context);
      this.decorationInsets = new Rect();
      this.childInsets = new Rect();
      this.verticalDecoration = 0;
      this.inspector = inspector;
   }

   /**
    * Adds the offsets from every decoration; for example, two decorations with top offsets 4 and 6
    * give rect.top = 10. Children must be InspectorItemViews or the cast fails.
    */
   private void accumulateDecorationInsets(InspectorItemView child, Rect rect) {
      rect.set(0, 0, 0, 0);

      for(PropertyInspector.native_onBookmarkMouseUpEvent itemDecoration : this.inspector.ProtoBufTypeBuilder) {
         this.childInsets.set(0, 0, 0, 0);
         itemDecoration.getItemOffsets(this.childInsets, child, this.inspector);
         rect.left += this.childInsets.left;
         rect.top += this.childInsets.top;
         rect.right += this.childInsets.right;
         rect.bottom += this.childInsets.bottom;
      }

   }

   /**
    * Margins and decoration insets are added to the space the caller already counts as used before
    * the child spec is derived; for example, padding 16, margins 8 + 8 and insets 4 + 4 take 40
    * pixels from the parent width.
    */
   private void measureChildWithInsets(View child, int widthSpec, int horizontalInset, int heightSpec, int verticalInset) {
      LayoutParams lp = child.getLayoutParams();

      this.accumulateDecorationInsets((InspectorItemView)child, this.decorationInsets);
      if (lp instanceof MarginLayoutParams) {
         MarginLayoutParams marginLayoutParams = (MarginLayoutParams)lp;
         horizontalInset += marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
         verticalInset += marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;
      }

      int horizontalInsetDeco = this.decorationInsets.left + this.decorationInsets.right;
      int verticalInsetDeco = this.decorationInsets.top + this.decorationInsets.bottom;
      int childWidthSpec = getChildMeasureSpec(widthSpec, horizontalInset + horizontalInsetDeco, lp.width);
      int childHeightSpec = getChildMeasureSpec(heightSpec, verticalInset + verticalInsetDeco, lp.height);
      child.measure(childWidthSpec, childHeightSpec);
   }

   @Override
   protected final void onLayout(boolean changed, int l, int t, int r, int b) {
      // bottom tracks the y where the next child's space begins.
      int bottom = t;

      for(int i = 0; i < this.getChildCount(); ++i) {
         View child = this.getChildAt(i);
         this.accumulateDecorationInsets((InspectorItemView)child, this.decorationInsets);
         int left = l + this.decorationInsets.left;
         int top = bottom;
         if (child.getLayoutParams() instanceof MarginLayoutParams) {
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams)child.getLayoutParams();
            left += marginLayoutParams.leftMargin;
            top = bottom + marginLayoutParams.topMargin;
         }

         top += this.decorationInsets.top;
         child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
         // Example: bottom 0, top margin 8 and top inset 4 place the child at y 12; with height 50
         // and bottom inset 2, the next child starts at 64.
         bottom = top + this.decorationInsets.bottom + child.getMeasuredHeight();
      }

   }

   @Override
   protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      int height = MeasureSpec.getSize(heightMeasureSpec);
      int heightMode = MeasureSpec.getMode(heightMeasureSpec);
      int width = MeasureSpec.getSize(widthMeasureSpec);
      int widthMode = MeasureSpec.getMode(widthMeasureSpec);
      int horizontalPadding = this.getPaddingLeft() + this.getPaddingRight();
      // 1073741824 is MeasureSpec.EXACTLY
      if (widthMode != 1073741824) {
         int largestWidth = horizontalPadding;

         for(int i = 0; i < this.getChildCount(); ++i) {
            View child = this.getChildAt(i);
            this.measureChildWithInsets(child, widthMeasureSpec, horizontalPadding, heightMeasureSpec, 0);
            largestWidth = Math.max(child.getMeasuredWidth() + this.decorationInsets.left + this.decorationInsets.right, largestWidth);
         }

         width = largestWidth;
      }

      // When the height is not exact, the measured height is the padding plus every child's height
      // and vertical insets, stacked.
      if (heightMode != 1073741824) {
         int usedHeight = this.getPaddingTop() + this.getPaddingBottom();
         this.verticalDecoration = 0;

         for(int i = 0; i < this.getChildCount(); ++i) {
            View child = this.getChildAt(i);
            this.measureChildWithInsets(child, widthMeasureSpec, horizontalPadding, heightMeasureSpec, usedHeight);
            usedHeight += child.getMeasuredHeight() + this.decorationInsets.top + this.decorationInsets.bottom;
            this.verticalDecoration += this.decorationInsets.top + this.decorationInsets.bottom;
         }

         height = usedHeight;
      } else if (widthMode == 1073741824) {
         int usedHeight = this.getPaddingTop() + this.getPaddingBottom();

         for(int i = 0; i < this.getChildCount(); ++i) {
            View child = this.getChildAt(i);
            this.measureChildWithInsets(child, widthMeasureSpec, horizontalPadding, heightMeasureSpec, usedHeight);
            usedHeight += child.getMeasuredHeight() + this.decorationInsets.top + this.decorationInsets.bottom;
         }
      }

      this.setMeasuredDimension(width, height);
   }

   @Override
   protected final void dispatchDraw(Canvas c) {
      // Decorations draw first, under the children, and onDrawOver runs after super.dispatchDraw
      // so that it paints on top.
      for(PropertyInspector.native_onBookmarkMouseUpEvent itemDecoration : this.inspector.ProtoBufTypeBuilder) {
         itemDecoration.onDraw(c, this.inspector);
      }

      super.dispatchDraw(c);

      for(PropertyInspector.native_onBookmarkMouseUpEvent itemDecoration : this.inspector.ProtoBufTypeBuilder) {
         itemDecoration.onDrawOver(c, this.inspector);
      }

   }
}
