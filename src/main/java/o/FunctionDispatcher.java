/*
 * Turns navigation targets into local broadcasts with the action
 * com.prirero.android.EXECUTE_PRIRERO_FUNCTION. String targets are first rendered through
 * TemplateRenderer with a RenderValues and sent under the extra "target". dispatchMap instead
 * sends a map under "target_object". dispatchEvents and dispatchTargets loop over their lists and
 * call dispatchTarget once for each selected item.
 */
package o;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.prirero.android.models.NavEvent;
import com.prirero.android.utils.RenderValues;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import common.TemplateRenderer;

/**
 * Class dispatching function targets as broadcasts (as a result of user interaction)
 */
public final class FunctionDispatcher {

    public static void dispatchEvents(List<NavEvent> navEvents, NavEvent.NavEventType type, RenderValues rv, Context context) {
        if (navEvents == null)
            return;
        for (NavEvent navEvent: navEvents) {
            // A null type matches every event; otherwise only events of exactly that type are
            // sent, in list order.
            if (type == null || navEvent.getType() == type) {
                String target = navEvent.getTarget();
                dispatchTarget(rv, context, target);
            }
        }
    }

    public static void dispatchTarget(RenderValues rv, Context context, String target) {
        target = TemplateRenderer.render(target, rv);
        Intent i = new Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION");
        i.putExtra("target", target);
        LocalBroadcastManager.getInstance(context).sendBroadcast(i);
    }

    public static void dispatchMap(Map<String, Object> manComp) {
        Intent i = new Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION");
        // A HashMap copy goes into the intent, so later changes to the caller's map do not reach
        // the broadcast.
        i.putExtra("target_object", new HashMap<>(manComp));
        // Uses the shared MainApplication.instance context, since no context is passed in.
        LocalBroadcastManager.getInstance(MainApplication.instance).sendBroadcast(i);
    }

    public static void dispatchTargets(List<String> targets) {
        // Targets sent this way resolve against a fresh RenderValues and the shared
        // MainApplication.instance context.
        RenderValues rv = new RenderValues();
        Context context = MainApplication.instance;
        if (targets != null) {
            for (String target : targets) {
                dispatchTarget(rv, context, target);
            }
        }
    }
}
