/*
 * Holds one public, mutable Runnable field, onCancel, for callers to set and run.
 */
package o;

public final class CancelHook {
    public java.lang.Runnable onCancel;
}
