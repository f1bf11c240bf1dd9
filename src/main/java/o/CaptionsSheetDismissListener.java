package o;

import android.view.View;

public final class CaptionsSheetDismissListener implements View.OnClickListener {

   private MediaNavFragmentplayerViewListener1onSubtitlesClickcaptionsBottomSheet1 sheet;


   public CaptionsSheetDismissListener(MediaNavFragmentplayerViewListener1onSubtitlesClickcaptionsBottomSheet1 captionsBottomSheet) {
      this.sheet = captionsBottomSheet;
   }

   @Override
   public final void onClick(View view) {
      // Cancellation is requested before the item removes itself. Both calls go through the
      // sheet's downloadItem.
      this.sheet.downloadItem.requestDownloadingCancellation();
      this.sheet.downloadItem.removeSelf();
   }
}
