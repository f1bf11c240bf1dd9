/*
 * Exposes one menu entry's position, type, colour, icon, title, margins and enabled flag.
 */
package o;

public interface MenuItemModel {

    int getPosition();

    int getType();

    int getColor();

    int getIconRes();

    CharSequence getTitle();

    ItemMargins getMargins();

    boolean isEnabled();
}
