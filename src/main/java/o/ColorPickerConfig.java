/*
 * Adds a default fill color, the allowed fill colors and a custom-picker switch to a tool
 * configuration.
 */
package o;

import java.util.List;

public interface ColorPickerConfig extends ToolConfiguration {

    int getDefaultFillColor();

    List<Integer> getAvailableFillColors();

    boolean customColorPickerEnabled();
}
