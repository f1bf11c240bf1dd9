/*
 * Declares the outline colors on offer, the default color, and whether custom picking is allowed.
 */
package o;

public interface OutlineColorConfiguration extends ButtonToolbarBinding {
    boolean customColorPickerEnabled();

    java.util.List<Integer> getAvailableOutlineColors();

    int getDefaultOutlineColor();
}
