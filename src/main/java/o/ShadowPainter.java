/*
 * Holds the path, paints and colors for drawing a shadow. setColor derives head, blur and base
 * colors from a single color and puts the head color on colorPaint. The constructor starts with
 * black and with a transparent basePaint.
 */
package o;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public final class ShadowPainter {

    public final Path path = new Path();
    public Paint basePaint = new Paint();
    public final Paint colorPaint = new Paint();
    public final Paint fillPaint;
    public final Paint copyPaint;

    public int headColor;
    public int blurColor;
    public int baseColor;
    /**
     * These gradient arrays are static, so every instance shares them.
     */
    public static final int[] colors3 = new int[3];
    public static final float[] stops3 = new float[]{0.0f, 0.5f, 1.0f};
    public static final int[] colors4 = new int[4];
    public static final float[] stops4 = new float[]{0.0f, 0.0f, 0.5f, 1.0f};


    public ShadowPainter() {
        setColor(Color.BLACK);
        basePaint.setColor(Color.TRANSPARENT);

        fillPaint = new Paint(Paint.DITHER_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        // copyPaint starts as a copy of fillPaint with the dither flag and fill style.
        copyPaint = new Paint(fillPaint);
    }

    public void setColor(int color) {
        headColor = ColorChannels.extract(color, 68);
        blurColor = ColorChannels.extract(color, 20);
        baseColor = ColorChannels.extract(color, 0);
        colorPaint.setColor(headColor);
    }

}
