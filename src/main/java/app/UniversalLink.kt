/*
 * Pairs an eid with a link and gives the pair value equality over both fields.
 */
package app

class UniversalLink(val eid: String, internal val link: String) {

    override fun toString(): String {
        return "UniversalLink(eid=$eid, link=$link)"
    }

    /**
     * The hash is combined with a factor of 31, so equal pairs always hash alike.
     */
    override fun hashCode(): Int = eid.hashCode() * 31 + link.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UniversalLink) return false

        if (eid != other.eid) return false
        if (link != other.link) return false

        return true
    }
}
