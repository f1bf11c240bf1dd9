/*
 * Abstract strategy that returns a Rect of bounds for a given setImageData.
 */
package o;

import android.graphics.Rect;

public abstract class AndroidFontLoader_androidKtloadAsync2 {
    public abstract Rect getBounds(setImageData imageData);
}
