/*
 * Contract for testing and supplying ImageFrames, reacting to size changes with a session config,
 * and toggling enablement.
 */
package internal;

import android.util.Size;

import androidx.camera.core.impl.SessionConfig;

interface SizeListener {
   boolean test(ImageFrame frame);

   ImageFrame get();

   void onSizeChanged(Size size, SessionConfig.native_onBookmarkMouseUpEvent config);

   void setEnabled(boolean enabled);
}
