/*
 * Callback for item selection, item-list updates, key events and an integer effect-type setting.
 */
package o;

import android.view.KeyEvent;

import java.util.List;

public interface InputEventListener {
    void onItemSelected(ItemHolder itemHolder);

    void onItemsChanged(List<? extends Item> items);

    void onKeyEvent(KeyEvent keyEvent);

    void setEffectType(int effectType);
}
