/*
 * Click handler that ignores which view was clicked and always calls setIconSize on the
 * IconSizeHandler given to its constructor.
 */
package o;

import android.view.View;

public final class IconClickListener implements View.OnClickListener {

    private IconSizeHandler itemDetailsFragment;

    public IconClickListener(IconSizeHandler fragment) {
        itemDetailsFragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        itemDetailsFragment.setIconSize();
    }
}
