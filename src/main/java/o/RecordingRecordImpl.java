/*
 * Holds the settings of one video recording as an immutable value: output options, callback
 * executor, event listener, audio flag and id. Equality and hashing cover all five fields, so
 * records built from equal parts compare equal and hash alike. toString lists the fields in the
 * same order.
 */
package o;

import androidx.camera.video.Recorder;
import java.util.concurrent.Executor;

public final class RecordingRecordImpl extends Recorder.RecordingRecord {
   private final OutputOptions outputOptions;
   private final Executor callbackExecutor;
   private final EventListener<RecordingEvent> eventListener;
   private final boolean hasAudioEnabled;
   private final long recordingId;

   /**
    * Only outputOptions is checked for null. The executor and listener may be null; equals treats
    * null as equal only to null, and hashCode hashes it as 0.
    */
   public RecordingRecordImpl(OutputOptions outputOptions, Executor callbackExecutor, EventListener<RecordingEvent> eventListener, boolean hasAudioEnabled, long recordingId) {
      super();
      if (outputOptions == null) {
         throw new NullPointerException("Null getOutputOptions");
      } else {
         this.outputOptions = outputOptions;
         this.callbackExecutor = callbackExecutor;
         this.eventListener = eventListener;
         this.hasAudioEnabled = hasAudioEnabled;
         this.recordingId = recordingId;
      }
   }

   @Override
   public final OutputOptions getOutputOptions() {
      return this.outputOptions;
   }

   @Override
   public final Executor getCallbackExecutor() {
      return this.callbackExecutor;
   }

   @Override
   public final EventListener<RecordingEvent> getEventListener() {
      return this.eventListener;
   }

   @Override
   public final boolean hasAudioEnabled() {
      return this.hasAudioEnabled;
   }

   @Override
   public final long getRecordingId() {
      return this.recordingId;
   }

   @Override
   public final String toString() {
      return new java.lang.StringBuilder("RecordingRecord{getOutputOptions=").append(this.outputOptions)
         .append(", getCallbackExecutor=").append(this.callbackExecutor)
         .append(", getEventListener=").append(this.eventListener)
         .append(", hasAudioEnabled=").append(this.hasAudioEnabled)
         .append(", getRecordingId=").append(this.recordingId)
         .append("}").toString();
   }

   /**
    * Accepts any RecordingRecord, not only this class, and reads the other side through its
    * getters. outputOptions is compared directly because the constructor rejects null.
    */
   @Override
   public final boolean equals(Object object) {
      if (object == this) {
         return true;
      } else if (object instanceof Recorder.RecordingRecord) {
         Recorder.RecordingRecord other = (Recorder.RecordingRecord)object;
         if (this.outputOptions.equals(other.getOutputOptions())) {
            Executor executor = this.callbackExecutor;
            if (executor == null) {
               if (other.getCallbackExecutor() != null) {
                  return false;
               }
            } else if (!executor.equals(other.getCallbackExecutor())) {
               return false;
            }

            EventListener<RecordingEvent> listener = this.eventListener;
            if (listener == null) {
               if (other.getEventListener() != null) {
                  return false;
               }
            } else if (!listener.equals(other.getEventListener())) {
               return false;
            }

            // Primitive fields are compared with ==, so the audio flag and the id must match
            // exactly.
            if (this.hasAudioEnabled == other.hasAudioEnabled() && this.recordingId == other.getRecordingId()) {
               return true;
            }
         }
      }

      return false;
   }

   /**
    * Folds the fields in declaration order. The running value starts at outputHash ^ 1000003, and
    * for each later field it is multiplied by 1000003 and XORed with that field's hash.
    */
   @Override
   public final int hashCode() {
      int outputHash = this.outputOptions.hashCode();
      Executor executor = this.callbackExecutor;
      int hash = (executor == null ? 0 : executor.hashCode()) ^ (outputHash ^ 1000003) * 1000003;
      EventListener<RecordingEvent> listener = this.eventListener;
      hash = (listener == null ? 0 : listener.hashCode()) ^ hash * 1000003;
      // A boolean contributes 1231 when true and 1237 when false, the same values as
      // Boolean.hashCode.
      hash = (this.hasAudioEnabled ? 1231 : 1237) ^ hash * 1000003;
      long id = this.recordingId;
      // The 64-bit id is folded to 32 bits by XORing its halves. For id 2^32+5, the high half 1
      // XOR the low half 5 gives 4.
      return hash * 1000003 ^ (int)(id >>> 32 ^ id);
   }
}
