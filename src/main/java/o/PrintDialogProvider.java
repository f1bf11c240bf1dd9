/*
 * Supplies the PSPDFKit dialog used to print a document.
 */
package o;

import com.pspdfkit.ui.dialog.BaseDocumentPrintDialog;

public interface PrintDialogProvider {
    BaseDocumentPrintDialog getPrintDialog();
}
