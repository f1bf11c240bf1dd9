/*
 * Declares no members; implementing it only tags a type.
 */
package support;

public interface FieldVisibility {
}
