package o;

import android.graphics.RectF;

public interface DispatchedCoroutine {
    float computeScale(RectF rect);
}
