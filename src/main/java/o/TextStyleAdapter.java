/*
 * Gives every TextStyleListener callback an empty body, so subclasses override only the events
 * they need. normalize is final and returns its argument unchanged, so subclasses cannot alter it.
 */
package o;

import android.text.Spanned;
import android.widget.TextView;

public abstract class TextStyleAdapter implements TextStyleListener {
    @Override
    public void applySpannedText(TextView tv, Spanned text) {
    }

    @Override
    public void applyTextStyle(TextView tv) {
    }

    /**
     * Returns the same reference, including null, so no normalization happens.
     */
    @Override
    public final String normalize(String str) {
        return str;
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onMouseUpEvent(EventHolder.MouseUpEvent eventData) {
    }

    @Override
    public void onPreferenceEvent(PreferenceHolder.Event eventData) {
    }

    @Override
    public void onPreferences(PreferenceHolder holder) {
    }

    @Override
    public void onProperties(StyleProperties.Values values) {
    }

    @Override
    public void onSerializerBuilder(PrimarySerializer.Builder builder) {
    }

    @Override
    public void onStyleBuilder(TextStyleListener.Builder builder) {
    }
}
