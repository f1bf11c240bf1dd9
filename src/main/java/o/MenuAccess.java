/*
 * Marker interface extending Android's Menu without adding any members.
 */
package o;

import android.view.Menu;

public interface MenuAccess extends Menu {
}
