/*
 * Value type for a PDF action that points at a page of another PDF file by path and page index,
 * reporting GOTO_REMOTE as its type. Equality and hashing use only the path and page index, so the
 * action list passed to the superclass does not affect them.
 */
package o;

import com.pspdfkit.annotations.actions.ActionType;

import java.util.Objects;

public final class GoToRemoteAction extends PdfAction {
    public final String pdfPath;
    public final int pageIndex;

    public GoToRemoteAction(String pdfPath, int pageIndex, java.util.List<PdfAction> list) {
        super(list);
        this.pdfPath = pdfPath;
        this.pageIndex = pageIndex;
    }

    @Override // o.PdfAction
    public final ActionType getActionType() {
        return ActionType.GOTO_REMOTE;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GoToRemoteAction)) {
            return false;
        }
        GoToRemoteAction goToRemoteAction = (GoToRemoteAction) obj;
        // pdfPath may be null; Objects.equals treats two nulls as equal.
        return this.pageIndex == goToRemoteAction.pageIndex && Objects.equals(this.pdfPath, goToRemoteAction.pdfPath);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.pdfPath, Integer.valueOf(this.pageIndex));
    }

    @Override
    public final String toString() {
        return com.pspdfkit.internal.va.a(com.pspdfkit.internal.v.a("GoToRemoteAction{pdfPath='"), this.pdfPath,
                '\'', ", pageIndex=").append(this.pageIndex).append("}").toString();
    }
}
