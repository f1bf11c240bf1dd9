/*
 * Returns a new list containing a PrimaryRule and then a SecondaryRule, each added only when its
 * isApplicable check passes, so the list may be empty.
 */
package app;

import java.util.ArrayList;
import java.util.List;

public class RuleRegistry {
    static List<Rule> getRules() {
        List<Rule> rules = new ArrayList<>();
        if (PrimaryRule.isApplicable()) {
            rules.add(new PrimaryRule());
        }
        if (SecondaryRule.isApplicable()) {
            rules.add(new SecondaryRule());
        }
        return rules;
    }
}
