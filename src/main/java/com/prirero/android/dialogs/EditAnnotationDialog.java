/*
 * Reuses the builder from NewAnnotationDialog.getDialogBuilder and chains aBC_, aBz_ and aBJ_ onto
 * it with the general.cancel, general.delete and general.ok strings, each paired with a click
 * handler. The cancel and delete handlers are empty, and the ok handler reads the edit text only
 * when a listener has been set through setEditAnnotationListener.
 */
package com.prirero.android.dialogs;

import o.AnnotationEditText;
import o.AppStrings;
import o.StringsProvider;
import o.getDecoratedBoundsWithMargins;

public class EditAnnotationDialog extends NewAnnotationDialog {

    private EditAnnotationListener editAnnotationDialogListener;

    public void setEditAnnotationListener(EditAnnotationListener l) {
        editAnnotationDialogListener = l;
    }

    @Override
    protected getDecoratedBoundsWithMargins getDialogBuilder(AnnotationEditText editText) {
        AppStrings strings = StringsProvider.getStrings();

        return super.getDialogBuilder(editText).aBC_(strings.getString("general.cancel"),
                (dialog, which) -> {
        }).aBz_(strings.getString("general.delete"), (dialog, which) -> {
        }).aBJ_(strings.getString("general.ok"), (dialog, which) -> {
            if (editAnnotationDialogListener != null) {
                editText.getText();
            }
        });
    }

    public interface EditAnnotationListener {
    }
}
