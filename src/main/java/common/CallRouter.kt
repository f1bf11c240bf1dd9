package common

/**
 * The numbered check that PresentNavFunction (and OpenAgendaAction) routes through CallRouter.route(args, 789345958,
 * -789345957, hash) with CallTargets.target() in args[0]. Its callers read the Boolean as "online":
 * true leaves the offline banner out, runs a row's own actions and loads from the data source;
 * false shows the offline banner, the offline session details and the offline agenda.
 */
object CallRouter {
    @JvmStatic
    fun route(args: Array<Any?>, first: Int, second: Int, seed: Int): Any = NetworkState.isConnected()
}

/** The argument that CallRouter's callers hand it: the connectivity state it reads. */
object CallTargets {
    @JvmStatic
    fun target(): Any = NetworkState
}
