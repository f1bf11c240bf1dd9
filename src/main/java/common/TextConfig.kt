/*
 * Text styling settings whose private margin is exposed through the margin() override.
 */
package common

data class TextConfig(
    private val margin: MarginConfig,
    val size: Int,
    val color: String,
    val style: String,
    val alignment: String?,
    val maxNumOfLines: Int
): ComponentConfig(margin) {

    override fun margin() = margin
}
