package o;

import android.view.View;

public final class CaptionsSheetDismissListener implements View.OnClickListener {

   private NavDownloadSheet sheet;


   public CaptionsSheetDismissListener(NavDownloadSheet captionsBottomSheet) {
      this.sheet = captionsBottomSheet;
   }

   @Override
   public final void onClick(View view) {
      // Cancellation is requested before the item removes itself. Both calls go through the
      // sheet's loadingFragment.
      this.sheet.loadingFragment.requestDownloadingCancellation();
      this.sheet.loadingFragment.removeSelf();
   }
}
