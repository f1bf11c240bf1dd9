/*
 * Turns a dialog button click into a reflective dispatch that carries the activity given at
 * construction. The clicked dialog and button index are ignored.
 */
package o;

import android.content.DialogInterface;

import com.prirero.android.PrireRoActivity;

public final class ActivityOnClickListener implements DialogInterface.OnClickListener {
    private PrireRoActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        // The dispatcher takes its arguments as an Object array.
        Object[] objArr = {this.activity};
        // The two opaque ids select the handler that receives the activity.
        ReflectiveDispatcher.dispatch(objArr, -90297722, 90297726, (int) System.currentTimeMillis());
    }

    public ActivityOnClickListener(PrireRoActivity prireRoActivity) {
        this.activity = prireRoActivity;
    }
}
