/*
 * Edit text that holds one integer shown through a unit label format string. It clamps the integer
 * to a range and keeps the unit suffix out of the caret's reach. setUnitLabel must run first. It
 * derives the suffix, widens the bounds to include the default, builds a regex and installs a text
 * watcher, a focus handler and an editor-action listener. The watcher rewrites any text that fails
 * the regex, replacing it with the parsed, clamped value reformatted with the label. It then
 * selects the number so the next typing replaces it. updatePattern, parseValue and the bounds are
 * shared by the watcher and the setters.
 */
package o;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;
import java.util.regex.Pattern;

public class NumericEditText extends PageLayoutMode {
    private OnValueSetListener valueChangeListener;
    private View.OnFocusChangeListener focusChangeListener;
    private TextView.OnEditorActionListener editorActionListener;
    private TextWatcher textWatcher;
    private Pattern pattern;
    private int minValue;
    private int maxValue;
    private String unitLabel;
    public String unitSuffix;
    private int unitSuffixLength;
    public int defaultValue;

    private void updatePattern(int maximum) {
        // The regex limits digit count, not value. Example: maximum 500 with suffix " mm" gives
        // ^\d{0,3} mm$. The suffix text goes into the regex as is.
        this.pattern = Pattern.compile(String.format(Locale.US, "^\\d{0,%d}%s$", String.valueOf(maximum).length(), this.unitSuffix));
    }

    /**
     * Drops every non-digit character before parsing, so "-5 mm" yields 5. Empty digits or a
     * number too large for int throw NumberFormatException, and defaultValue is then returned
     * unclamped.
     */
    public final int parseValue(String text) {
        try {
            return Math.max(this.minValue, Math.min(Integer.parseInt(text.replaceAll("[^0-9]", "").trim()), this.maxValue));
        } catch (NumberFormatException e) {
            return this.defaultValue;
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Skipped while the text is shorter than the suffix, for example before the first format.
        if(this.unitSuffixLength > this.length()) {
    	return;
    }

        // Example: text "12 mm" has length 5 and suffix length 3. A caret at 4 is moved back to 2,
        // just before the suffix.
        if(selStart > this.length() - this.unitSuffixLength || selEnd > this.length() - this.unitSuffixLength) {
        this.setSelection(this.length() - this.unitSuffixLength);
    }

    }

    public void setDefaultValue(int defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void setMaximumValue(int maxValue) {
        // Only maxValue changes the digit count, so setMinimumValue does not rebuild the pattern.
        this.updatePattern(maxValue);
        this.maxValue = maxValue;
    }

    public void setMinimumValue(int minValue) {
        this.minValue = minValue;
    }

    public void setTextToDefault() {
        this.setTextToFormat(this.defaultValue);
        if(this.valueChangeListener != null) {
            // The listener receives defaultValue itself, while the text shows it clamped to the
            // current bounds.
            this.valueChangeListener.onValueSet(this, this.defaultValue);
    }

    }

    public void setTextToFormat(int value) {
        // Example: bounds 1 to 100 and label "%d mm" turn 250 into "100 mm".
        this.setText(String.format(Locale.US, this.unitLabel, new Object[]{Integer.valueOf(Math.max(this.minValue, Math.min(value, this.maxValue)))}));
    }

    public void setUnitLabel(String unitLabel, int defaultValue, int minValue, int maxValue, OnValueSetListener listener) {
        com.pspdfkit.internal.ik.a((Object) unitLabel, "unitLabel");
        this.unitLabel = unitLabel;
        // The suffix is the formatted default with digits removed. Example: "%d mm" with 10 gives
        // " mm". Digits that belong to the label itself are removed too.
        this.unitSuffix = String.format(Locale.US, unitLabel, new Object[]{Integer.valueOf(defaultValue)}).replaceAll("[0-9]", "");
        this.unitSuffixLength = this.unitSuffix.length();
        this.defaultValue = defaultValue;
        // The bounds are widened to contain the default. Example: min 20 and default 10 make min
        // 10.
        if(minValue > defaultValue) {
            this.minValue = defaultValue;
        } else {
            this.minValue = minValue;
    }

        if(maxValue < defaultValue) {
            this.maxValue = defaultValue;
        } else {
            this.maxValue = maxValue;
    }

        this.updatePattern(this.maxValue);
        this.valueChangeListener = listener;
        // Removing the previous watcher keeps repeated setUnitLabel calls from stacking watchers.
        if(this.textWatcher != null) {
            this.removeTextChangedListener(this.textWatcher);
    }

    	final NumericEditText editText = this;
        this.addTextChangedListener(this.textWatcher = new com.pspdfkit.internal.un() {
            @Override
            public final void afterTextChanged(Editable editable) {
                // Text that matches is left untouched. Only mismatching text is parsed, clamped
                // and rewritten.
                if(!editText.pattern.matcher(editable.toString()).matches()) {
                    Editable text = editText.getText();
                    int value;
                    if(text == null) {
                        value = editText.defaultValue;
                    } else {
                        value = editText.parseValue(text.toString());
    }

                    value = Math.max(editText.minValue, Math.min(value, editText.maxValue));
                    editText.setText(String.format(Locale.US, editText.unitLabel, new Object[]{Integer.valueOf(value)}));
                    // Selecting from 0 up to where the suffix starts highlights just the number.
                    int selectionEnd = editText.getText().toString().lastIndexOf(editText.unitSuffix);
                    editText.setSelection(0, selectionEnd);
    }

            }
        });
        // The old focus and editor-action listeners are detached before their replacements are
        // installed.
        if(this.focusChangeListener != null) {
            this.setOnFocusChangeListener(null);
    }

        this.setOnFocusChangeListener(this.focusChangeListener = new FocusChangeHandler(this));
        if(this.editorActionListener != null) {
            this.setOnEditorActionListener(null);
    }

        this.setOnEditorActionListener(this.editorActionListener = new EditorActionCommitListener(this, listener));
    }

    public interface OnValueSetListener {
        void onValueSet(NumericEditText editText, int value);
    }

    {
        // IME option 6 is IME_ACTION_DONE.
        this.setImeOptions(6);
        // The label stays empty and the suffix length 0 until setUnitLabel runs, so
        // onSelectionChanged does not restrict the caret before then.
        this.unitLabel = "";
        this.unitSuffixLength = 0;
    }

    public NumericEditText(Context context) {
        super(context);
    }

    public NumericEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumericEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
