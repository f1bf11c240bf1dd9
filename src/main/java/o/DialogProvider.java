/*
 * Supplies the document sharing dialog to whoever needs to show it.
 */
package o;

import com.pspdfkit.ui.dialog.BaseDocumentSharingDialog;

public interface DialogProvider {
    BaseDocumentSharingDialog getDialog();
}
