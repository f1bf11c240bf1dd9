/*
 * Finds the parent activity for Up navigation and builds the intent to reach it. Where the
 * platform supports it, the activity's own parent intent is tried first; otherwise
 * readParentActivityName reads the parent from the manifest's ActivityInfo, falling back to the
 * android.support.PARENT_ACTIVITY meta-data. If the parent itself has no parent, the intent is
 * made a main-activity intent, as the root of the stack; otherwise it just names the component.
 */
package o;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public final class UpNavigation {

    public static Intent getUpIntent(Activity activity) {
        if (Build.VERSION.SDK_INT >= 16) {
            Intent activityIntent = Api16Impl.getParentIntent(activity);
            if (activityIntent != null) {
                return activityIntent;
            }
        }
        String parentName = getParentActivityName(activity);
        if (parentName == null) {
            return null;
        }
        ComponentName target = new ComponentName(activity, parentName);
        try {
            // A NameNotFoundException for the parent gives null here instead of being thrown.
            if (readParentActivityName(activity, target) == null) {
                return Intent.makeMainActivity(target);
            }
            return new Intent().setComponent(target);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static Intent getUpIntentFromComponent(Context sourceContext, ComponentName componentName)
            throws PackageManager.NameNotFoundException {
        String parent = readParentActivityName(sourceContext, componentName);
        if (parent == null) {
            return null;
        }
        // The parent is resolved inside the package of the given component, not the caller's.
        ComponentName target =
                new ComponentName(componentName.getPackageName(), parent);
        if (readParentActivityName(sourceContext, target) == null) {
            return Intent.makeMainActivity(target);
        }
        return new Intent().setComponent(target);
    }

    public static String getParentActivityName(Activity sourceActivity) {
        try {
            return readParentActivityName(sourceActivity, sourceActivity.getComponentName());
        } catch (PackageManager.NameNotFoundException e) {
            // A missing own activity is wrapped as IllegalArgumentException, so callers see an
            // unchecked exception.
            throw new IllegalArgumentException(e);
        }
    }

    private static String readParentActivityName(Context context, ComponentName componentName)
            throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        ActivityInfo info = pm.getActivityInfo(componentName,
                Build.VERSION.SDK_INT >= 29 ? 269222528 :
                        Build.VERSION.SDK_INT >= 24 ? 787072 : 640);
        if (Build.VERSION.SDK_INT >= 16) {
            String parentActivity = info.parentActivityName;
            if (parentActivity != null) {
                return parentActivity;
            }
        }
        // Without meta-data there is no fallback left, so null means no parent is declared.
        if (info.metaData == null) {
            return null;
        }
        String parentActivity = info.metaData.getString("android.support.PARENT_ACTIVITY");
        if (parentActivity == null) {
            return null;
        }
        // A name starting with a dot is relative and gets the context's package name prepended, so
        // .Main in package a.b becomes a.b.Main.
        if (parentActivity.charAt(0) == '.') {
            parentActivity = context.getPackageName() + parentActivity;
        }
        return parentActivity;
    }

    public static class Api16Impl {
        public static boolean shouldUpRecreateTask(Activity activity, Intent targetIntent) {
            return activity.shouldUpRecreateTask(targetIntent);
        }

        public static boolean navigateUpTo(Activity activity, Intent upIntent) {
            return activity.navigateUpTo(upIntent);
        }

        static Intent getParentIntent(Activity activity) {
            return activity.getParentActivityIntent();
        }
    }
}
