/*
 * Marker interface with no members beyond those inherited from Tagged.
 */
package o;

public abstract interface Ordered
  extends Tagged {}
