package app;

import android.content.Context;

/**
 * Loads a {@link FontResult} for a {@link FontResult.Request}.
 */
public interface FontLoader {

    /**
     * Method to load a {@link FontResult} from a {@link FontResult.Request}.
     */
    public FontResult loadFont(Context context, FontResult.Request request);
}
