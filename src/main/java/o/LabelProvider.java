/*
 * Supplies a label and a subtitle as strings to its callers.
 */
package o;

public interface LabelProvider {
    String getSubtitle();

    String getLabel();
}
