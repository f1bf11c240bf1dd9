package o

/**
 * @property title Title.
 * @property titleColor Color of title text.
 * @property titleSize Font size of title text.
 * @property titleStyle Style of title text.
 * @property titleMaxLines Max lines of title text.
 * @property subtitle Subtitle.
 * @property subtitleColor Color of subtitle text.
 * @property subtitleSize Font size of subtitle text.
 * @property subtitleStyle Style of subtitle text.
 * @property overlayColor Color of overlay layout.
 * @property overlayOpacity Opacity of overlay layout.
 */
data class ImageConfig(
    override val margin: Margin,
    @JvmField val width: Int,
    @JvmField val height: Int,
    val maxWidth: Int,
    val cornerRadius: Int,
    val title: String,
    val titleColor: String,
    val titleSize: Int,
    val titleStyle: String,
    val titleMaxLines: Int,
    val subtitle: String,
    val subtitleColor: String,
    val subtitleSize: Int,
    val subtitleStyle: String,
    val overlayColor: String,
    val overlayOpacity: Float,
) : ItemConfig(margin)
