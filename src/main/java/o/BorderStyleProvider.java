/*
 * Supplies the list of border style presets and the default one.
 */
package o;

import java.util.List;

public interface BorderStyleProvider extends ButtonToolbarBinding
{
    List<BorderStyleOption> getBorderStylePresets();
    
    BorderStyleOption getDefaultBorderStylePreset();
}
