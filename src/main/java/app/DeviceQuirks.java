/*
 * Supplies a fixed quirk level of 2 and detects Google-branded Nexus 4 devices below API 23.
 */
package app;

import android.os.Build;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class DeviceQuirks implements QuirkProvider {
    private static final List<String> NEXUS_MODELS = Arrays.asList("NEXUS 4");

    static boolean needsNexus4Workaround(){
        // Locale.US uppercasing keeps model matching independent of the device locale.
        return "google".equalsIgnoreCase(Build.BRAND) && Build.VERSION.SDK_INT<23
                && NEXUS_MODELS.contains(Build.MODEL.toUpperCase(Locale.US));
    }

    public int quirkLevel() {
        return 2;
    }
}
