/*
 * Builds a new ContentConfig with no arguments per invoke.
 */
package o

object ContentConfigProvider: () -> ContentConfig {

    override fun invoke(): ContentConfig = createContentConfig()

    fun createContentConfig(): ContentConfig {
        return ContentConfig()
    }
}
