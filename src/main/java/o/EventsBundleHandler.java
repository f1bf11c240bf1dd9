/*
 * Turns a push bundle into local broadcasts. The events entry is read as a JSON list of target
 * strings. Each target is rendered through TemplateRenderer with a fresh RenderValues and sent as
 * an EXECUTE_PRIRERO_FUNCTION intent through LocalBroadcastManager on MainApplication.instance.
 * The payload entry is then read as a JSON map.
 */
package o;

import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.prirero.android.helpers.NotificationHelper;
import com.prirero.android.utils.ObjectMapperFactory;
import com.prirero.android.utils.RenderValues;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import common.TemplateRenderer;

public final class EventsBundleHandler extends PushNotification {
    private Bundle bundle;
    private NotificationHelper notificationHelper = NotificationHelper.Companion.getInstance();

    @Override
    public final void handle() {
        RenderValues renderValues;
        ObjectMapper objectMapper = ObjectMapperFactory.getObjectMapper();
        String string = this.bundle.getString("events");
        ArrayList arrayList = new ArrayList();
        // With no events entry the list stays empty and nothing is broadcast.
        if (string != null) {
            try {
                arrayList.addAll(objectMapper.readValue(string, List.class));
            } catch (Exception unused) {
                if (string != null) {
                    arrayList.add(string);
                }
            }
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            String target = (String) it.next();
            renderValues = new RenderValues();
            // A failure while rendering or broadcasting one target is ignored, and the loop moves
            // on to the next.
            try {
                Intent intent = new Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION");
                intent.putExtra("target", TemplateRenderer.render(target, renderValues));
                LocalBroadcastManager.getInstance(MainApplication.instance).sendBroadcast(intent);
            } catch (Exception unused2) {
            }
        }
        this.bundle.getString("notification");
        // Any exception while reading or unpacking the payload map is caught and ignored.
        try {
            Map map = objectMapper.readValue(this.bundle.getString("payload"), Map.class);
            String flushRepl = (String) map.get("flushrepl");
            String type = (String) map.get("type");
            String eid = (String) map.get("eid");
            String pid = (String) map.get("pid");
        } catch (Exception unused3) {
        }
    }

    public EventsBundleHandler(Bundle bundle) {
        this.bundle = bundle;
    }
}
