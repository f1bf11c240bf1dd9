/*
 * Configuration giving a default icon name and the list of icon names to choose from.
 */
package o;

import java.util.List;

public interface IconNameConfiguration extends BaseConfiguration {
    String getDefaultIconName();

    List<String> getAvailableIconNames();
}
