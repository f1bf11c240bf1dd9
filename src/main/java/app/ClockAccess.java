/*
 * Adds separate allowed and blocked checks per PropertyKey to AccessCheck.
 */
package app;

public interface ClockAccess extends AccessCheck {
    boolean isAllowed(PropertyKey propertyKey);

    boolean isBlocked(PropertyKey propertyKey);
}
