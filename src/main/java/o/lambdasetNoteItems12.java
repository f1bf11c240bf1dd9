/*
 * Base type with a static deserializer that reads an integer type from a Bundle and hands the
 * Bundle to one of four subtype readers.
 */
package o;

import android.os.Bundle;

public abstract class lambdasetNoteItems12 implements setAutoInitEnabled {

  static final String RATING_TYPE_KEY = ResourceEventDdSession.OverwritingInputMerger(0);
  public static final setAutoInitEnabled.effectTypeIsVoIP<lambdasetNoteItems12> native_onBookmarkMouseUpEvent = (bundle) -> {
    // A Bundle without the key yields -1, which falls to the default branch and throws.
    int type = bundle.getInt(RATING_TYPE_KEY, -1);

    switch(type){
      case 0:
        return SessionReportingCoordinator.effectTypeIsVoIP.ahR_(bundle);
      case 1:
        return GroupingKt__GroupingJVMKt.BuiltInFictitiousFunctionClassFactory.ahR_(bundle);
      case 2:
        return onNothingSelected.effectTypeIsVoIP.ahR_(bundle);
      case 3:
        return buildThrowableDeserializer.BuiltInFictitiousFunctionClassFactory.ahR_(bundle);
      // Any value outside 0 to 3 is rejected with the unknown number in the message.
      default:
        throw new IllegalArgumentException("Unknown RatingType: " + type);
    }
  };

  lambdasetNoteItems12() {
  }
}
