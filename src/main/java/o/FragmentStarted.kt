/*
 * Stateless marker class with no members; its instances compare by identity.
 */
package o

public class FragmentStarted
