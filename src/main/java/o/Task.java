/*
 * Declares one operation that takes no arguments and returns nothing, run through execute.
 */
package o;

public interface Task {

    void execute();
}
