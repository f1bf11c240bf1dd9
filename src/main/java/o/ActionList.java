/*
 * Interface whose shared default instance is a DefaultActionList.
 */
package o;

public interface ActionList {
    public static final ActionList DEFAULT = new DefaultActionList();
}
