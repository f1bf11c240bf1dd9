/*
 * A dialog click listener that passes its stored items array to the activity's handleChoice. It
 * ignores which button or row was clicked, so every click gives the same call.
 */
package o;

import android.content.DialogInterface;

import com.prirero.android.PrireRoActivity;

public final class ChoiceListener
        implements DialogInterface.OnClickListener {
    private PrireRoActivity activity;
    private String[] items;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.activity.handleChoice(this.items);
    }

    public ChoiceListener(PrireRoActivity prireRoActivity, String[] items) {
        this.activity = prireRoActivity;
        this.items = items;
    }
}
