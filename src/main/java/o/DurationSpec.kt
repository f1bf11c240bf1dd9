package o

sealed class DurationSpec {

    abstract fun parts(): DurationParts

    // Each part is taken from this spec and falls back to the other spec's part when missing
    fun merge(other: DurationSpec): DurationSpec {
        return DurationSpecImpl(DurationParts(
            parts().firstPart ?: other.parts().firstPart,
            parts().secondPart ?: other.parts().secondPart,
            parts().thirdPart ?: other.parts().thirdPart,
            parts().fourthPart ?: other.parts().fourthPart
        ))
    }

    /**
     * Equality depends only on parts(), so specs of different subclasses with equal parts compare
     * equal; hashCode hashes the same parts to stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        return other is DurationSpec && other.parts() == parts()
    }

    override fun hashCode(): Int {
        return parts().hashCode()
    }

    companion object {
        init {
            // Builds a spec whose parts all keep their defaults
            DurationSpecImpl(DurationParts())
        }
    }
}
