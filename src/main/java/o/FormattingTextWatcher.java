/*
 * Formats an EditText's text through SpanProcessor as the user types. When the processor's load
 * state is 1, onTextChanged formats the newly inserted range at once. For states 0 or 3 it
 * registers one lazily created callback, which later formats the whole text while holding the
 * EditText only weakly. setEnabled unregisters that callback on each change and, when enabling,
 * formats the whole text immediately.
 */
package o;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

final class FormattingTextWatcher implements TextWatcher {

    private final EditText editText;
    private final boolean isAutoFormatEnabled;
    private int lastStart= Integer.MAX_VALUE;
    private int lastEnd = 0;
    private SpanProcessor.InitCallback callback;
    private boolean enabled;

    FormattingTextWatcher(EditText editText, boolean isAutoFormatEnabled) {
        this.editText = editText;
        this.isAutoFormatEnabled = isAutoFormatEnabled;
        this.enabled = true;
    }

    @Override
    public final void beforeTextChanged(final CharSequence s, final int start, final int arg2,
            final int after) {
    }

    @Override
    public final void onTextChanged(final CharSequence s, final int start, final int before,
            final int count) {
        // Formatting runs only outside the layout editor, only while not skipped, and only when
        // the edit did not shrink the text; e.g. replacing 3 characters with 1 gives before 3 >
        // count 1 and is ignored.
        if (!editText.isInEditMode() 
                && !shouldSkip()
                && before <= count
                && s instanceof Spannable) {
            final int formattingStyle = SpanProcessor.get().getLoadState();
            switch (formattingStyle) {
                case 1 : {
                    // Load state 1 formats just the inserted range, from start to start + count.
                    SpanProcessor.get().processRange((Spannable) s, start, start + count, lastStart, lastEnd);
                    break;
                }
                case 0 :
                case 3 : {
                    // Not ready yet: format once initialization has finished.
                    SpanProcessor.get().registerInitCallback(getCallback());
                    break;
                }
                default : {
                    break;
                }
            }
        }
    }

    @Override
    public final void afterTextChanged(final Editable s) {
    }

    private boolean shouldSkip() {
        // Skips when disabled, or when auto-formatting is off and the processor is not configured.
        return !enabled || (!isAutoFormatEnabled && !SpanProcessor.isConfigured()); 
    }
    
    private SpanProcessor.InitCallback getCallback() {
        // One callback is created and then reused, so repeated edits made before initialization
        // register the same object.
        if (callback == null) {
            callback = new WeakEditTextCallback(editText);
        }
        
        return callback;
    }
    
    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(final boolean enabled){
        // Any callback already created is unregistered on every toggle; enabling then formats the
        // whole text using the current load state.
        if (this.enabled != enabled) {
            if (callback != null) {
                SpanProcessor.get().unregisterInitCallback(callback);
            }
            
            this.enabled = enabled ;
            if (enabled) {
                applyFormatting(editText, SpanProcessor.get().getLoadState());
            }
        }
    }

    static void applyFormatting(EditText editText, int style) {
        
        // Formatting happens only for state 1 and a non-null, attached EditText; the selection
        // bounds are read before processing and passed back afterwards.
        if (style == 1 && editText != null && editText.isAttachedToWindow()) {
            final Editable text = editText.getEditableText();
            final int selectionStart = Selection.getSelectionStart(text);
            final int selectionEnd = Selection.getSelectionEnd(text);
            SpanProcessor.get().process(text);
            SelectionUtils.updateSelection(text, selectionStart, selectionEnd);
        }
    }
    
    static class WeakEditTextCallback extends SpanProcessor.InitCallback {
        private final Reference<EditText> editTextRef;
        WeakEditTextCallback(EditText editText) {
            // The EditText is held weakly, so a pending callback does not keep it reachable; a
            // cleared reference gives null, which applyFormatting ignores.
            this.editTextRef = new WeakReference<>(editText);
        }

        @Override
        public void onInitialized() {
            super.onInitialized();
            applyFormatting(editTextRef.get(), 1);
        }
    }
}
