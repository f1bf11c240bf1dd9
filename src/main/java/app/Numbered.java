/*
 * Anything that can report an integer through getNumber.
 */
package app;

public interface Numbered {
    int getNumber();
}
