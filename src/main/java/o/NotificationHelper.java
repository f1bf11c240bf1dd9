/*
 * Reports whether this app may post notifications, using the best mechanism available on the
 * running API level. From API 24 it asks NotificationManager directly. From 19 to 23 it
 * reflectively calls AppOpsManager.checkOpNoThrow with the app's uid and package name. Below 19,
 * or if reflection fails, it reports enabled.
 */
package o;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

public final class NotificationHelper {
    private static final Object sEnabledLock = new Object();
    private static Set<String> sEnabledPackages = new HashSet<>();
    private static final Object sLock = new Object();
    private final Context context;
    private final NotificationManager notificationManager;

    private NotificationHelper(Context context) {
        this.context = context;
        // The string "notification" is the value of Context.NOTIFICATION_SERVICE.
        this.notificationManager = (NotificationManager)context.getSystemService("notification");
    }

    public static NotificationHelper from(Context context) {
        return new NotificationHelper(context);
    }

    public final boolean areNotificationsEnabled() {
        if (Build.VERSION.SDK_INT >= 24) {
            return this.notificationManager.areNotificationsEnabled();
        }
        // Starts as true so that API levels below 19, and any failed lookup, report notifications
        // as enabled.
        boolean enabled = true;
        if (Build.VERSION.SDK_INT >= 19) {
            AppOpsManager appOpsManager = (AppOpsManager)this.context.getSystemService("appops");
            ApplicationInfo applicationInfo = this.context.getApplicationInfo();
            String packageName = this.context.getApplicationContext().getPackageName();
            int uid = applicationInfo.uid;
            try {
                // the app-op check is only reachable through reflection on these API levels
                Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrow = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
                Field field = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
                // OP_POST_NOTIFICATION is a static field, so the argument to get is ignored.
                int op = ((Integer)field.get(Integer.class)).intValue();
                // A mode of 0 means allowed. Any other returned mode, such as ignored or errored,
                // marks notifications as disabled.
                if (((Integer)checkOpNoThrow.invoke(appOpsManager, op, uid, packageName)).intValue() != 0) {
                    enabled = false;
                }
            }
            catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException | InvocationTargetException | IllegalAccessException | RuntimeException exception) {
                // on failure notifications are treated as enabled
            }
        }
        return enabled;
    }
}
