/*
 * Receives editor input-connection events so an implementer can track text, selection and batch
 * edits as they change.
 */
package o;

import android.view.inputmethod.ExtractedText;

public interface InputConnectionListener {
    void onBeginBatchEdit();

    void onComposingTextCleared();

    void onEndBatchEdit();

    void onExtractedText(int token, ExtractedText extractedText);

    void onSelectionChanged(int selectionStart, int selectionEnd, int candidatesStart, int candidatesEnd);
}
