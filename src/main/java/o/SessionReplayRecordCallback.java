/*
 * Holds captured signature input in final fields: strokes as lists of points, lists of pressures,
 * timestamps and weights, and the input method; it exposes no accessors.
 */
package o;

import android.graphics.PointF;

import com.pspdfkit.signatures.BiometricSignatureData;

import java.util.List;

public class SessionReplayRecordCallback {
   private final List<List<PointF>> strokes;
   private final List<Float> pressures;
   private final List<Long> timestamps;
   private final BiometricSignatureData.InputMethod inputMethod;
   private final List<Float> weights;

   /**
    * Stores each list by reference without copying or checking it, so later changes by the caller
    * show through and nulls are kept.
    */
   public SessionReplayRecordCallback(List<List<PointF>> strokes, List<Float> pressures, List<Long> timestamps, List<Float> weights, BiometricSignatureData.InputMethod inputMethod) {
      this.strokes = strokes;
      this.pressures = pressures;
      this.timestamps = timestamps;
      this.weights = weights;
      this.inputMethod = inputMethod;
   }
}
