/*
 * Filter that rejects a frame when any configured metadata key has a value whose string form fully
 * matches that key's pattern; otherwise the subclass's default decides.
 */
package o;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

@Deprecated
public abstract class PatternRuleFilter implements Filter {
    /**
     * With this map empty, accept falls straight through to isAllowedByDefault().
     */
    private Map<String, Pattern> patterns = new HashMap<>();

    @Override // o.Filter
    public final boolean accept(FrameInfo frameInfo) {
        // any matching pattern rejects the frame
        for (Map.Entry<String, Pattern> entry : this.patterns.entrySet()) {
            Object value = frameInfo.metadata.asMap().get(entry.getKey());
            // A missing key or null value is skipped, and matches() needs the whole string to
            // match, not a substring.
            if (value != null && entry.getValue().matcher(String.valueOf(value)).matches()) {
                return false;
            }
        }
        return isAllowedByDefault();
    }

    protected abstract boolean isAllowedByDefault();
}
