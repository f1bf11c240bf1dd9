/*
 * Dialog click listener that hands the dialog to DialogHost for every button, ignoring which.
 */
package o;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final void onClick(DialogInterface dialog, int which) {
        DialogHost.access$4900(dialog);
    }
}
