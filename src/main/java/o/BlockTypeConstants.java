/*
 * Marker interface that adds no members beyond those inherited from BaseConstants.
 */
package o;

public interface BlockTypeConstants extends BaseConstants {
}
