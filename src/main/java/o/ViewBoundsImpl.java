/*
 * Sets a view's four bounds through View.setLeftTopRightBottom; after the first NoSuchMethodError
 * it stops trying and the call does nothing.
 */
package o;

import android.view.View;

class ViewBoundsImpl extends ViewBoundsBase
{
    /**
     * Static, so one failure turns the call off for every instance of this class.
     */
    private static boolean useLeftTopRightBottom = true;
    
    @Override
    public void setLeftTopRightBottom(final View view, final int left, final int top, final int right, final int bottom) {
        if (ViewBoundsImpl.useLeftTopRightBottom) {
            try {
                view.setLeftTopRightBottom(left, top, right, bottom);
            }
            catch (NoSuchMethodError noSuchMethodError) {
                // The hidden API is missing on this device, stop trying it
                ViewBoundsImpl.useLeftTopRightBottom = false;
            }
        }
    }
}
