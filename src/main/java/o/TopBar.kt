package o

/**
 * Declares no constructor parameters, members or state.
 */
class TopBar
