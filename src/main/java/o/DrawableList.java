/*
 * Keeps its own copy of a list of drawable entries and looks entries up by class.
 */
package o;

import java.util.ArrayList;
import java.util.List;

public class DrawableList {
    private final List<DrawableEntry> drawables;

    public DrawableList(List<DrawableEntry> drawables) {
        // Copying means later changes to the caller's list do not show up here.
        this.drawables = new ArrayList<>(drawables);
    }

    /**
     * Matches only the exact runtime class, so an instance of a subclass is not returned. The
     * first match wins, and null means there was none.
     */
    public <T extends DrawableEntry> T getDrawable(Class<T> clazz) {
        for (DrawableEntry drawable : this.drawables) {
            if (drawable.getClass() == clazz) {
                return clazz.cast(drawable);
            }
        }
        return null;
    }

    /**
     * Unlike getDrawable, this also accepts subclasses, so it can return true while getDrawable
     * for the same class returns null.
     */
    public boolean hasDrawableOf(Class<? extends DrawableEntry> clazz) {
        for (DrawableEntry drawable : this.drawables) {
            if (clazz.isAssignableFrom(drawable.getClass())) {
                return true;
            }
        }
        return false;
    }
}
