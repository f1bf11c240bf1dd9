/*
 * Assembles the active rule set by asking each of twelve rule classes whether it is available and
 * instantiating those that are.
 */
package o;

import java.util.ArrayList;
import java.util.List;

public class RuleRegistry {

  /**
   * Creates the list of rules whose availability checks pass, in order.
   */
  static List<Rule> createRules() {
    // A fresh list is built on every call; it is empty when no rule is available.
    final List<Rule> rules = new ArrayList<>();

    // List order follows these checks, so the first rule always precedes the second when both are
    // present.
    if (FirstRule.isAvailable()) {
      rules.add(new FirstRule());
    }
    if (SecondRule.isAvailable()) {
      rules.add(new SecondRule());
    }
    if (ThirdRule.isAvailable()) {
      rules.add(new ThirdRule());
    }
    if (FourthRule.isAvailable()) {
      rules.add(new FourthRule());
    }
    if (FifthRule.isAvailable()) {
      rules.add(new FifthRule());
    }
    if (SixthRule.isAvailable()) {
      rules.add(new SixthRule());
    }
    if (SeventhRule.isAvailable()) {
      rules.add(new SeventhRule());
    }
    if (EighthRule.isAvailable()) {
      rules.add(new EighthRule());
    }
    if (NinthRule.isAvailable()) {
      rules.add(new NinthRule());
    }
    if (TenthRule.isAvailable()) {
      rules.add(new TenthRule());
    }
    if (EleventhRule.isAvailable()) {
      rules.add(new EleventhRule());
    }
    if (TwelfthRule.isAvailable()) {
      rules.add(new TwelfthRule());
    }
    return rules;
  }
}
