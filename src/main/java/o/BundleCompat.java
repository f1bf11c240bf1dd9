/*
 * Stores and reads IBinder values in a Bundle across Android versions. On API 18 and newer the
 * calls go straight to Bundle's binder methods. Older versions use a reflective fallback that
 * looks up each method by name once and keeps it in static fields shared by all callers.
 */
package o;

import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class BundleCompat {
  static class Api18{
    static IBinder getBinder(Bundle bundle, String str) {
      return bundle.getBinder(str);
    }

    static void putBinder(Bundle bundle, String str, IBinder iBinder) {
      bundle.putBinder(str, iBinder);
    }
  }

  // Before API 18 the binder accessors are reached by reflection; each lookup is tried only once.
  static class Legacy{
    /**
     * Set after the first lookup attempt, whether or not it succeeded, so a missing method is
     * never searched for again.
     */
    private static boolean getChecked;
    private static Method getBinderMethod;
    private static Method putBinderMethod;
    private static boolean putChecked;

    public static IBinder getBinderLegacy(Bundle in, String str) {
      Class<Bundle> cls = Bundle.class;
      if (!getChecked) {
        try {
          Class[] clsArr = {String.class};
          // getMethod finds only public methods, including inherited ones; when none matches,
          // getBinderMethod stays null.
          Method declaredMethod = cls.getMethod("getIBinder", clsArr);
          getBinderMethod = declaredMethod;
          declaredMethod.setAccessible(true);
        } catch (NoSuchMethodException unused) {
        }
        getChecked = true;
      }
      Method method = getBinderMethod;
      if (method != null) {
        try {
          return (IBinder) method.invoke(in, str);
        } catch (InvocationTargetException | IllegalAccessException | IllegalArgumentException unused2) {
          // A failed call clears the method, so every later call returns null without retrying.
          getBinderMethod = null;
        }
      }
      // Null here means the method was not found or its call failed.
      return null;
    }

    public static void putBinderLegacy(Bundle in, String str, IBinder iBinder) {
      Class<Bundle> cls = Bundle.class;
      if (!putChecked) {
        try {
          Class[] clsArr = {String.class, IBinder.class};
          Method declaredMethod = cls.getMethod("putIBinder", clsArr);
          putBinderMethod = declaredMethod;
          declaredMethod.setAccessible(true);
        } catch (NoSuchMethodException unused) {
        }
        putChecked = true;
      }
      Method method = putBinderMethod;
      if (method != null) {
        try {
          method.invoke(in, str, iBinder);
        } catch (InvocationTargetException | IllegalAccessException | IllegalArgumentException unused2) {
          // A failure is silent: the binder is not stored, and later puts skip the call entirely.
          putBinderMethod = null;
        }
      }
    }
  }

  public static IBinder getBinder(Bundle bundle, String str) {
    if (Build.VERSION.SDK_INT >= 18) {
      return Api18.getBinder(bundle, str);
    }
    return Legacy.getBinderLegacy(bundle, str);
  }

  public static void putBinder(Bundle bundle, String str, IBinder iBinder) {
    if (Build.VERSION.SDK_INT >= 18) {
      Api18.putBinder(bundle, str, iBinder);
    } else {
      BundleCompat.Legacy.putBinderLegacy(bundle, str, iBinder);
    }
  }
}
