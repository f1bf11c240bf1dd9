/*
 * Wraps a View that shows an icon drawable, with attachment and visibility checks and icon, size
 * and padding accessors.
 */
package o;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface IconViewDelegate {
    View getView();

    boolean isAttached();

    boolean isVisible();

    void setIcon(Drawable icon);

    Drawable getIcon();

    void setSize(int width, int height);

    void setPadding(int left, int top, int right, int bottom);
}
