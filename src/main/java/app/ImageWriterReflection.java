/*
 * Creates an ImageWriter through the three-argument ImageWriter.newInstance, which is looked up
 * once by reflection when the class loads.
 */
package app;

import android.media.ImageWriter;
import android.os.Build;
import android.view.Surface;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class ImageWriterReflection {
    private static Method newInstanceMethod;

    static {
        try {
            // If the lookup fails, the field stays null.
            newInstanceMethod = ImageWriter.class.getMethod("newInstance", Surface.class, Integer.TYPE, Integer.TYPE);
        } catch (NoSuchMethodException unused) {
        }
    }

    static ImageWriter createImageWriter(Surface surface, int i, int i2) {
        Throwable cause = null;
        // Below API 26 no call is attempted.
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                return (ImageWriter) newInstanceMethod.invoke(null, surface, Integer.valueOf(i), Integer.valueOf(i2));
            } catch (IllegalAccessException | InvocationTargetException e) {
                cause = e;
            }
        }
        // Reached below API 26 or when the reflective call fails; in the first case the cause is
        // null.
        throw new RuntimeException("Unable to invoke newInstance(Surface, int, int) via reflection.", cause);
    }
}
