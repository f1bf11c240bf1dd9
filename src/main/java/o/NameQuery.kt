package o

/**
 * Both functions throw by default; implementations override the ones they support.
 */
interface NameQuery {
	/**
	 * Both defaults throw IllegalStateException via error(), so callers need an implementation
	 * that overrides the one they call.
	 */
	fun query(
		attributes: Any? = null,
		fallbackLabel: Any? = null,
		source: (NameId, EGLLabel?, Int) -> Unit,
	) {
		error("The method is not implemented")
	}

	fun queryRange(
		index: Int,
		selector: ((index: Int) -> Any?)? = null,
        sourceObject: (index: Int) -> Any? = { null },
        startingAttributes: (NameId, Int, EGLLabel?, Int) -> Unit
	) {
		error("The method is not implemented")
	}
}
