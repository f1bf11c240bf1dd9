package shared

/**
 * The event's NavDocs by id, as the bootstrap's "navs" delivers them (raw maps; a function reads
 * one into a NavDoc when it opens it).
 */
class NavDocRepository private constructor() {

    @Volatile
    private var navDocs: Map<String, Map<String, Any?>> = emptyMap()

    fun getNavDocs(): Map<String, Map<String, Any?>> = navDocs

    /** Entries that are not maps are dropped. */
    @Suppress("UNCHECKED_CAST")
    fun updateNavs(navs: Map<String, Any?>) {
        navDocs = navs.filterValues { it is Map<*, *> }.mapValues { it.value as Map<String, Any?> }
    }

    companion object {
        @JvmStatic
        val instance = NavDocRepository()
    }
}
