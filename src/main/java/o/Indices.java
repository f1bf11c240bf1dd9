/*
 * Mutable holder for a current and a previous start/end pair, all -1 until assigned.
 */
package o;

public final class Indices {

  public int start = -1;
  public int end = -1;
  public int previousStart = -1;
  public int previousEnd = -1;
}
