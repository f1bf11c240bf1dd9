/*
 * Applies window insets as horizontal padding on the target view. Left and right come from
 * toViewConnectivity and updateHead, top and bottom are zero, and the result of effectTypeIsVoIP
 * is returned.
 */
package o;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

public final class WindowInsetsListener implements WindowInsetsHandler {
  private InsetsPaddingView paddingTarget;

  public WindowInsetsListener(InsetsPaddingView target) {
    this.paddingTarget = target;
  }

  @Override
  public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat compat) {
    paddingTarget.setPadding(compat.toViewConnectivity(), 0, compat.updateHead(), 0);
    return compat.effectTypeIsVoIP();
  }
}
