/*
 * Subclass of zbue that implements zbvy; both constructors pass the same
 * ProtoMessage.DEFAULT_INSTANCE to the superclass.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class EmptyMessage extends zbue implements zbvy {
  private EmptyMessage() {
    super(ProtoMessage.DEFAULT_INSTANCE);
  }

  EmptyMessage(byte marker) {
    super(ProtoMessage.DEFAULT_INSTANCE);
  }

}
