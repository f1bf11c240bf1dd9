/*
 * Message type holding a bit field, a list obtained from zby and a detail string that starts
 * empty; its zbuk base class reaches its behaviour through zbb. One default instance is created
 * and registered with zbD when the class loads.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbut;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class DownstreamExceptionContext
        extends zbuk<DownstreamExceptionContext, DownstreamExceptionContextBuilder> implements zbvy {
   static final DownstreamExceptionContext defaultInstance;
   private int bitField;
   private zbut subFields = zby();
   private String detail = "";

   private DownstreamExceptionContext() {
   }

   @Override
   public final Object zbb(int method, Object arg0, Object arg1) {
      // Dispatches on method minus one: 0 returns byte 1, 2 builds a descriptor with zbA from the
      // default instance, 3 and 4 create a new message or builder, 5 returns the default instance,
      // and 1 or anything else returns null.
      switch(method - 1) {
         case 0:
            return (byte)1;
         case 1:
         default:
            return null;
         case 2:
            Object[] objects = {"", "", Validators1.class, ""};
            return zbA(defaultInstance, "", objects);
         case 3:
            return new DownstreamExceptionContext();
         case 4:
            return new DownstreamExceptionContextBuilder((byte)0);
         case 5:
            return defaultInstance;
      }
   }

   static {
      defaultInstance = new DownstreamExceptionContext();
      zbD(DownstreamExceptionContext.class, defaultInstance);
   }
}
