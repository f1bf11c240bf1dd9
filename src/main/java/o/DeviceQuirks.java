/*
 * Reports whether the device needs a workaround: any API level up to 22, or a listed model.
 */
package o;

import android.os.Build;

import java.util.Arrays;
import java.util.List;

public class DeviceQuirks implements DeviceQuirk {

  static boolean needsWorkaround() {
    // The model is upper-cased before lookup, so a lowercase model name still matches.
    return Build.VERSION.SDK_INT <= 22 || QUIRKY_MODELS.contains(Build.MODEL.toUpperCase());
  }

  private static final List<String> QUIRKY_MODELS = Arrays.asList("SM-N9208", "SM-G920V");
}
