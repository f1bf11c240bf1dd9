/*
 * Image view that, on its first frame or drawable, builds an image matrix scaling the drawable to
 * cover the default display's full size, centered. fitToScreen sets alreadyRendered, after which
 * setFrame and setImageDrawable skip fitting until setAlreadyRendered(false) re-enables it.
 */
package o;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;

public class ScreenFitImageView extends AppCompatImageView {
    private boolean alreadyRendered;

    public ScreenFitImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.alreadyRendered = false;
    }

    public ScreenFitImageView(Context context) {
        this(context, null, 0);
    }

    public ScreenFitImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    @Override // android.view.View
    protected boolean setFrame(int left, int top, int right, int bottom) {
        // Fitting runs before the frame is applied and uses the display size, not this view's
        // bounds.
        if (!this.alreadyRendered) {
            fitToScreen();
        }
        return super.setFrame(left, top, right, bottom);
    }

    @Override // android.widget.ImageView
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (!this.alreadyRendered) {
            fitToScreen();
        }
    }

    public void setAlreadyRendered(boolean alreadyRendered) {
        this.alreadyRendered = alreadyRendered;
    }

    // Scales the drawable so it covers the whole screen and centers it.
    private void fitToScreen() {
        Drawable drawable = getDrawable();
        // With no drawable, alreadyRendered stays false, so a drawable set later still gets
        // fitted.
        if (drawable == null) {
            return;
        }
        Matrix matrix = new Matrix();
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        Display defaultDisplay = ((WindowManager) getContext().getSystemService("window")).getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        int screenWidth = point.x;
        int screenHeight = point.y;
        // The larger ratio makes both sides cover the screen. E.g. a 540x540 drawable on a
        // 1080x1920 screen scales by max(3.56, 2) = 3.56, giving about 1920x1920 that extends past
        // the side edges.
        float max = Math.max((float) screenHeight / intrinsicHeight, (float) screenWidth / intrinsicWidth);
        // Moving the drawable's center to the origin first makes the scale pivot on it; the last
        // translate then puts that center at the screen's center.
        matrix.setTranslate(-(intrinsicWidth / 2.0f), -(intrinsicHeight / 2.0f));
        matrix.postScale(max, max, 0.0f, 0.0f);
        matrix.postTranslate(screenWidth / 2.0f, screenHeight / 2.0f);
        setImageMatrix(matrix);
        this.alreadyRendered = true;
    }
}
