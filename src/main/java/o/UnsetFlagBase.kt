/*
 * Passes false to FlagBase for every subclass, so subclasses cannot choose a different initial
 * value.
 */
package o

public abstract class UnsetFlagBase protected constructor() : FlagBase(false)
