/*
 * Declares no fields or methods; serves only as an abstract supertype.
 */
package o;

public abstract class EmptyBase {}
