package o;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

// Asks the media scanner to index the file at the given URI.
public final class MediaScanTask implements Task {
   private Uri uri;
   private Context context;

   @Override
   public final void run() {
      Uri uri = this.uri;
      Context context = this.context;
      Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
      // The scanner takes its target from the intent data, so the URI is set before broadcasting.
      intent.setData(uri);
      context.sendBroadcast(intent);
   }

   public MediaScanTask(Uri uri, Context context) {
      this.uri = uri;
      this.context = context;
   }
}
