/*
 * Declares a Component that can supply a Drawable through getDrawable.
 */
package o;

import android.graphics.drawable.Drawable;

public interface DrawableProvider extends Component {
    Drawable getDrawable();
}
