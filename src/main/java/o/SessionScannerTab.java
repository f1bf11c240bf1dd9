/*
 * Reads three feature flags from two registries at construction. When at least one flag is set, it
 * closes every surface in a given list and then logs a warning.
 */
package o;

import androidx.camera.core.impl.DeferrableSurface;

import java.util.List;

public class SessionScannerTab {
   private final boolean documentEnabled;
   private final boolean barcodeEnabled;
   private final boolean nfcEnabled;

   public SessionScannerTab(FeatureRegistry barcodeFeaturesRegistry, FeatureRegistry nfcFeaturesRegistry) {
      this.documentEnabled = nfcFeaturesRegistry.hasFeature(ScannerFeature.class);
      this.barcodeEnabled = barcodeFeaturesRegistry.hasFeature(BarcodeFeature.class);
      this.nfcEnabled = barcodeFeaturesRegistry.hasFeature(NfcFeature.class);
   }

   public boolean isAnyEnabled() {
      return this.documentEnabled || this.barcodeEnabled || this.nfcEnabled;
   }

   // Force-closes the given surfaces when any of the flags applies.
   public void closeSurfaces(List<DeferrableSurface> deferrableSurfaces) {
      // A null list or all-false flags return before logging; an empty list still logs the
      // warning.
      if (!this.isAnyEnabled() || deferrableSurfaces == null) {
         return;
      }

      for (DeferrableSurface deferrableSurface : deferrableSurfaces) {
         deferrableSurface.close();
      }
      DiagnosticLog.warn("ForceCloseDeferrableSurface", "deferrableSurface closed");
   }
}
