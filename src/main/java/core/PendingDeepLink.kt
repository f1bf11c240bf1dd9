package core

/** A short link that waits to be opened: the id of its event and the link's code. */
class PendingDeepLink(val eventId: String, val shortlink: String)
