/*
 * Declares a single package-private operation, count, that returns an int.
 */
package o;

interface Countable {
    int count();
}
