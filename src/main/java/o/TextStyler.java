/*
 * Declares a text styler that styles TextView content, transforms strings and accepts theme,
 * configuration, registry and callback registrations. Registry ties a styler class to a Callback,
 * and Callback receives a styler of that type.
 */
package o;

import android.text.Spanned;
import android.widget.TextView;

public interface TextStyler {
    void applySpannedText(TextView textView, Spanned spanned);

    void applyTextStyle(TextView textView);

    void clear();

    void dispatch(StyleTarget target);

    void register(StyleTheme.Options themeOptions);

    void register(Registry registry);

    void register(StyleConfiguration.Options configurationOptions);

    void setCallback(StyleVisitor.Callback callback);

    String transform(String str);

    void unregister(StyleTarget.Listener listener);

    public interface Callback<P extends TextStyler> {
        void onResult(P p);
    }

    public interface Registry {
        <P extends TextStyler> void register(Class<P> cls, Callback<? super P> callback);
    }
}
