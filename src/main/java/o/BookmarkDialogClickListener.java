/*
 * Dialog button listener that ignores which button was pressed and passes the stored
 * BlocksNavFragment to BlocksNavFragment$DialogActions.handleClick on every click.
 */
package o;

import android.content.DialogInterface;

import com.prirero.android.fragments.BlocksNavFragment;
import com.prirero.android.fragments.BlocksNavFragment$DialogActions;

public final class BookmarkDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Set once by the constructor, so every click acts on this same fragment.
     */
    private BlocksNavFragment fragment;


    public BookmarkDialogClickListener(BlocksNavFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BlocksNavFragment$DialogActions.handleClick(fragment);
    }
}
