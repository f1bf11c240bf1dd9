/*
 * Editor view showing one page of a paged text that numbers each visual line by the logical line
 * it belongs to, so wrapped lines share a number. setText(String) replaces the paging state and
 * restores a selection; onDraw rebuilds lineInfo's flags and numbers only when the line count or
 * the page's first line number has changed.
 */
package app;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;

public class LineNumberEditText extends BaseEditText {
    /**
     * Values from the last numbering pass, compared in onDraw to skip recomputing.
     */
    private int lastLineValue;
    private LineNumberInfo lineInfo;
    private int maxLength;
    private int previousLineCount;
    private PagedText state;

    public LineNumberEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        requestFocus();
        this.lineInfo = new LineNumberInfo();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        KeyboardUtils.showKeyboard(getContext(), this);
    }

    public void setText(String str) {
        this.state = new PagedText(str);
        int i = 0;
        // When the current page's text is null, the existing text and selection are kept instead
        // of resetting the caret to 0.
        CharSequence text = (String) this.state.pages.get(this.state.currentPage);
        int selection;
        int selectionEnd;
        if (text != null) {
            selection = 0;
            selectionEnd = 0;
        } else {
            selection = getSelectionStart();
            selectionEnd = getSelectionEnd();
        }
        if (text == null) {
            text = getEditableText();
        }
        // Calls the CharSequence overload, not this method, so there is no recursion.
        setText(text);
        // A selection start outside 0..maxLength falls back to 0 for the single caret; a differing
        // end still restores the original range.
        boolean z = selection >= 0 && selection <= this.maxLength;
        if (z) {
            i = selection;
        }
        if (i >= 0 && i <= length()) {
            if (selectionEnd != selection) {
                setSelection(selection, selectionEnd);
            } else {
                setSelection(i);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (this.state != null) {
            if (this.previousLineCount == getLineCount() && this.lastLineValue == this.state.firstLineNumbers[this.state.currentPage]) {
                super.onDraw(canvas);
                return;
            }
            this.lastLineValue = this.state.firstLineNumbers[this.state.currentPage];
            this.previousLineCount = getLineCount();
            LineNumberInfo lineNumberInfo = this.lineInfo;
            int i = this.state.firstLineNumbers[this.state.currentPage];
            int i2 = this.previousLineCount;
            Layout layout = getLayout();
            CharSequence charSequence = getText().toString();
            boolean[] zArr = new boolean[i2];
            lineNumberInfo.lineStarts = new boolean[i2];
            lineNumberInfo.lineNumbers = new int[i2];
            // Empty text gets a single unflagged entry numbered 1, regardless of the page's first
            // line number.
            if (TextUtils.isEmpty(charSequence)) {
                lineNumberInfo.lineStarts[0] = false;
                lineNumberInfo.lineNumbers[0] = 1;
            } else {
                boolean z;
                for (int i3 = 0; i3 < i2; i3++) {
                    // getLineEnd is exclusive, so this reads the last character of visual line i3.
                    if (charSequence.charAt(layout.getLineEnd(i3) - 1) == '\n') {
                        z = true;
                    } else {
                        z = false;
                    }
                    zArr[i3] = z;
                    if (zArr[i3]) {
                        // mark the first visual line of this logical line
                        int i4 = i3 - 1;
                        while (i4 >= 0 && !zArr[i4]) {
                            i4--;
                        }
                        lineNumberInfo.lineStarts[i4 + 1] = true;
                    }
                }
                // The last visual line is always flagged, giving text after the final newline its
                // own number.
                lineNumberInfo.lineStarts[i2 - 1] = true;
                // number each visual line by the logical line it belongs to
                for (int i5 = 0; i5 < lineNumberInfo.lineStarts.length; i5++) {
                    if (lineNumberInfo.lineStarts[i5]) {
                        // Example: first line number 5 and visual lines "ab", "cd\n", "x" give
                        // flags at 0 and 2 and numbers 6, 6, 7.
                        i++;
                    }
                    lineNumberInfo.lineNumbers[i5] = i;
                }
            }
        }
        super.onDraw(canvas);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public boolean onKeyUp(int i, KeyEvent keyEvent) {
        return super.onKeyUp(i, keyEvent);
    }

    @Override
    public boolean onTextContextMenuItem(int i) {
        return super.onTextContextMenuItem(i);
    }
}
