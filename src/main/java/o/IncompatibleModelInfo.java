/*
 * Mutable holder with one public int, effectType, and no behavior.
 */
package o;

public final class IncompatibleModelInfo {
    public int effectType;
}
