package app

/** A list adapter whose rows fall in named sections. */
interface SectionedAdapter {
    /** The section of the shown row at [position], or null past the end. */
    fun sectionAt(position: Int): String?
}
