/*
 * Click listener that runs a list of event strings against a fragment, in list order. Each string
 * is parsed by EventStringParser, and its function, if any, is executed with the fragment.
 */
package o;

import common.Logger;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.prirero.android.functions.PrireRoFunction;

import java.util.List;

public final class EventsClickListener implements View.OnClickListener {
    private Fragment fragment;
    private List<String> events;

    public EventsClickListener(List<String> list, Fragment fragment2) {
        this.events = list;
        this.fragment = fragment2;
    }

    @Override
    public final void onClick(View view) {
        List<String> list = this.events;
        Fragment fragment2 = this.fragment;
        for (String next : list) {
            // Each string gets its own try block, so a parse or execute failure is logged and the
            // loop moves on to the next string. A null function is skipped without logging.
            try {
                PrireRoFunction function = EventStringParser.parse(next).getFunction();
                if (function != null) {
                    function.execute(fragment2);
                }
            } catch (Exception e) {
                Logger.error(LogCategory.EVENTS, "Unable to execute event string: ".concat(String.valueOf(next)), e);
            }
        }
    }
}
