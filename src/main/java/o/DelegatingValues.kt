/*
 * Adapts a Phenotype to setFooterLineHeight, forwarding each of three Int getters to a differently
 * named source method.
 */
package o

class DelegatingValues(private val source: Phenotype) : setFooterLineHeight() {

    override fun ProtoBufTypeBuilder(): Int = source.findIgnoreUnknownProperties()

    override fun effectTypeIsVoIP(): Int = source.ProtoBufTypeBuilder()

    override fun findIgnoreUnknownProperties(): Int = source.native_onBookmarkMouseUpEvent()
}
