/*
 * Exposes a Paint's settings through getters and setters: alpha, color, flags, stroke settings,
 * shader, mask filter, path effect and text size. getPaint returns a Paint object as well.
 */
package o;

import android.graphics.Paint;
import android.graphics.Shader;

public interface PaintDelegate {
    int getAlpha();

    long getColorLong();

    int getFlags();

    PaintMaskFilter getMaskFilter();

    Paint getPaint();

    PaintPathEffect getPathEffect();

    float getStrokeMiter();

    Shader getShader();

    int getStrokeCap();

    float getStrokeWidth();

    float getTextSize();

    void setAlpha(int alpha);

    void setColor(long color);

    void setFlags(int flags);

    void setMaskFilter(PaintMaskFilter maskFilter);

    void setStrokeCap(int cap);

    void setStrokeJoin(int join);

    void setStrokeMiter(float miter);

    void setStrokeWidth(float width);

    void setPathEffect(PaintPathEffect pathEffect);

    void setShader(Shader shader);

    /**
     * Color can be set either as an int or, through the other overload, as a long.
     */
    void setColor(int color);

    void setTextSize(float size);

    int getColor();
}
