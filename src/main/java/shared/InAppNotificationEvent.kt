package shared

/** An in-app notice that an action posts: its name and its data. */
data class InAppNotificationEvent(val action: String, val data: Map<String, Any>)
