/*
 * Adds nothing of its own; every behavior is inherited unchanged from BaseBehavior.
 */
package app;

class DefaultBehavior extends BaseBehavior {
}
