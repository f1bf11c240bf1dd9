/*
 * Layout whose circular reveal state, scrim colour and overlay drawable live in a JavaElement
 * helper built with this view. draw and isOpaque go through the helper, which calls back into
 * superDraw and superIsOpaque to reach the BaseLayout behaviour without looping into these
 * overrides.
 */
package o;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class CircularRevealView extends BaseLayout implements RevealWidget {
    /**
     * Created right after the super constructor returns, so it is null for any callback made
     * during BaseLayout construction.
     */
    private final JavaElement helper;

    public CircularRevealView(Context context) {
        this(context, (AttributeSet) null);
    }

    public CircularRevealView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.helper = new JavaElement(this);
    }

    @Override
    public final void prepareReveal() {
        this.helper.prepareReveal();
    }

    @Override
    public final void releaseReveal() {
        this.helper.releaseReveal();
    }

    @Override
    public void setRevealInfo(RevealWidget.RevealInfo revealInfo) {
        this.helper.setRevealInfo(revealInfo);
    }

    @Override
    public final RevealWidget.RevealInfo getRevealInfo() {
        return this.helper.getRevealInfo();
    }

    @Override
    public void setCircularRevealScrimColor(int i) {
        JavaElement javaElement = this.helper;
        javaElement.scrimPaint.setColor(i);
        // Invalidates the host view so the new scrim colour shows on the next frame.
        javaElement.view.invalidate();
    }

    @Override
    public final int getCircularRevealScrimColor() {
        return this.helper.scrimPaint.getColor();
    }

    @Override
    public void setCircularRevealOverlayDrawable(Drawable drawable) {
        JavaElement javaElement = this.helper;
        javaElement.overlayDrawable = drawable;
        javaElement.view.invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        JavaElement javaElement = this.helper;
        // The helper is still null if the base constructor triggers a draw before this constructor
        // assigns it, so the plain BaseLayout drawing is used then.
        if (javaElement != null) {
            javaElement.draw(canvas);
        } else {
            super.draw(canvas);
        }
    }

    @Override
    public final void superDraw(Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    public boolean isOpaque() {
        JavaElement javaElement = this.helper;
        if (javaElement != null) {
            // Opaque only when the base layout is opaque and no reveal is running; a reveal can
            // leave parts of the view undrawn.
            return javaElement.host.superIsOpaque() && !javaElement.hasActiveReveal();
        }
        return super.isOpaque();
    }

    @Override
    public final boolean superIsOpaque() {
        return super.isOpaque();
    }
}
