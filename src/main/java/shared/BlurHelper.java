package shared;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;

/**
 * The lock screens' blurred background: a view drawn at a third of its size and blurred with
 * RenderScript. The process keeps one ({@link #instance}), made by the first lock screen.
 */
public final class BlurHelper {
    private static final float DOWNSCALE_FACTOR = 0.3f;
    private static final int RADIUS = 25;

    public static BlurHelper instance;

    public RenderScript renderScript;

    /** Throws IllegalArgumentException when there is no view or it has no size yet. */
    public Bitmap blur(View view) {
        if (view == null) {
            throw new IllegalArgumentException("No view to blur");
        }
        Bitmap bitmap = Bitmap.createBitmap((int) (view.getWidth() * DOWNSCALE_FACTOR),
                (int) (view.getHeight() * DOWNSCALE_FACTOR), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(DOWNSCALE_FACTOR, DOWNSCALE_FACTOR);
        view.draw(canvas);
        Allocation input = Allocation.createFromBitmap(renderScript, bitmap);
        Allocation output = Allocation.createTyped(renderScript, input.getType());
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        script.setRadius(RADIUS);
        script.setInput(input);
        script.forEach(output);
        output.copyTo(bitmap);
        script.destroy();
        output.destroy();
        input.destroy();
        return bitmap;
    }
}
