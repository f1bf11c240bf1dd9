/*
 * Adds the rendered "value" key to the base row's text info, set through setValue after the base
 * fields are filled.
 */
package internal;

import com.prirero.android.ui.inflaters.TextRowInfo;
import com.prirero.android.utils.RenderValues;

import o.BasicRowInflater;

/** A text row's info: the base row's fields and its value. */
public class TextRowApiInfoCalculator extends BasicRowInflater<TextRowInfo> {
    @Override
    public TextRowInfo buildRowInfo(RenderValues renderValues) {
        TextRowInfo rowInfo = super.buildRowInfo(renderValues);
        rowInfo.setValue(renderString(renderValues, "value"));
        return rowInfo;
    }

    @Override
    protected TextRowInfo createRowInfo() {
        return new TextRowInfo(null);
    }
}
