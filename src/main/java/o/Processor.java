/*
 * Generic single-method contract that turns one ProcessInput into a ProcessResult typed by T and
 * Y.
 */
package o;

public interface Processor<T, Y> {
    ProcessResult<T, Y> process(ProcessInput arg1);
}
