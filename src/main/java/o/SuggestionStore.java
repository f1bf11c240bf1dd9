/*
 * Lazily created process-wide holder of a map from string keys to suggestion data.
 */
package o;

import com.prirero.android.models.block.common.HintEditTextBlockCreator;

import java.util.HashMap;
import java.util.Map;

public final class SuggestionStore {
    private static SuggestionStore instance;
    private Map<String, HintEditTextBlockCreator.SuggestionData> suggestions = new HashMap<>();

    private SuggestionStore() {
    }

    public static SuggestionStore getInstance() {
        if (instance == null) {
            instance = new SuggestionStore();
        }
        return instance;
    }

    public final Map<String, HintEditTextBlockCreator.SuggestionData> getSuggestions() {
        // Returns the live map itself, so changes any caller makes are seen by every other caller.
        return this.suggestions;
    }
}
