/*
 * Click handler for a color row in the new-page dialog; it records the chosen color option and
 * refreshes the page background.
 */
package o;

import android.view.View;

import com.pspdfkit.document.editor.page.NewPageDialog;

/**
 * Applies the color option at the holder's adapter position to the dialog.
 */
public final class ColorOptionClickListener implements View.OnClickListener {
    private NewPageDialog.BuiltInFictitiousFunctionClassFactory holder;

    public ColorOptionClickListener(NewPageDialog.BuiltInFictitiousFunctionClassFactory holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // The adapter position indexes ColorOption.values(), so row order must match the order in
        // which the enum declares its constants.
        holder.this$0.colorOption = NewPageDialog.ColorOption.values()[holder.getAdapterPosition()];
        holder.this$0.refreshPageBackgroundColor(holder.getAdapterPosition());
    }
}
