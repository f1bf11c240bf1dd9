package common

/**
 * The numbered dispatch that OpenAgendaAction calls (its argument and the call it routes to). The
 * table of its targets is not part of the sources (empty here), so a call fails as a lookup in an
 * empty table fails.
 */
private val dispatchTargets: Array<(Array<Any?>) -> Any?> = arrayOf()

fun dispatchArgument(): Any? = dispatchTargets[0](emptyArray())

fun invokeDispatched(args: Array<Any?>, first: Int, second: Int, seed: Int): Any? = dispatchTargets[first + second](args)
