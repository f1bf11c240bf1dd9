/*
 * Handles a click on a list item: it selects the item through its parent adapter, then looks up
 * each event name in the registry and runs the function found against the stored fragment, in list
 * order.
 */
package o;

import common.Logger;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.prirero.android.functions.PrireRoFunction;

import java.util.List;

public final class EventClickListener implements View.OnClickListener {

    private ItemAdapter.ItemView item;
    private Fragment fragment;
    private List<String> eventNames;

    public EventClickListener(final ItemAdapter.ItemView item, List<String> eventNames, final Fragment fragment) {
        this.item = item;
        this.eventNames = eventNames;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        final ItemAdapter.ItemView item = this.item;
        final List<String> eventNames = this.eventNames;
        final Fragment fragment = this.fragment;
        ((ItemAdapter)item.getParent()).select(item);
        for (String eventName : eventNames) {
            try {
                PrireRoFunction sn = EventRegistry.lookup(eventName).getFunction();
                // A registry entry without a function is skipped rather than treated as an error.
                if (sn != null) {
                    sn.execute(fragment);
                }
            } catch (Exception e) {
                // Any exception from the lookup or the run is only logged, so the remaining event
                // names still execute.
                Logger.log(Constants.TAG, "Unable to execute event: ".concat(String.valueOf(eventName)));
            }
        }
    }
}
