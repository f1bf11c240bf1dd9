/*
 * Mutable holder of a timestamp, a name and a description together with a SearchableInfo.
 */
package o;

public class ThreadRecord {
    public long timestamp;
    public String name;
    public String description;
    public SearchableInfo info;
}
