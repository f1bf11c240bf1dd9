package o

/**
 * A private constructor means only classes nested inside it can subclass it.
 */
abstract class PaintStyle private constructor()
