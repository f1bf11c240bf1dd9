package o

import androidx.compose.ui.unit.LayoutDirection

/** Emits a single node with no children for [modifier], using a fixed measure policy. */
fun LayoutNode(
    modifier: en,
    composer: getAvailableLocales,
    n: Int
) {
    composer.ProtoBufTypeBuilder(-72882467)
    val measurePolicy = setIconUrl
    composer.ProtoBufTypeBuilder(-1323940314)
    // Density, layout direction and view configuration are read here, before the node is created,
    // and written into it by the d9 calls below.
    val density = composer.effectTypeIsVoIP(nullInputStream.ProtoBufTypeBuilder()) as y9
    val layoutDirection = composer.effectTypeIsVoIP(nullInputStream.toViewConnectivity()) as LayoutDirection
    val viewConfiguration = composer.effectTypeIsVoIP(nullInputStream.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2()) as qc
    val constructor = getTYPE_QUALIFIER_NICKNAME_FQNAME.native_onBookmarkMouseUpEvent.findIgnoreUnknownProperties()
    val materializer = `lj$3`(modifier)
    val content = getConnectionStatusCode(-1586257396, true)
    content.ProtoBufTypeBuilder(materializer)
    @Suppress("UNCHECKED_CAST")
    val update = (content as dd) as (Any?, getAvailableLocales, Int) -> Any?
    if (composer.updateHead() !is _NestfgetlocalRootSpanTags<*>) {
        // Any applier other than a _NestfgetlocalRootSpanTags stops the emit with
        // IllegalStateException before anything is created.
        throw IllegalStateException("Invalid applier")
    }
    composer.isDecided()
    // Exactly one branch runs, and only the first receives constructor.
    if (composer.printStackTrace()) {
        composer.native_onBookmarkMouseUpEvent(constructor)
    } else {
        composer.getCallingPid()
    }
    composer.findIgnoreUnknownProperties()
    // measurePolicy must be an n3, or this cast throws ClassCastException.
    d9.effectTypeIsVoIP(composer, measurePolicy as n3,
        getTYPE_QUALIFIER_NICKNAME_FQNAME.native_onBookmarkMouseUpEvent.native_onBookmarkMouseUpEvent())
    d9.effectTypeIsVoIP(composer, density,
        getTYPE_QUALIFIER_NICKNAME_FQNAME.native_onBookmarkMouseUpEvent.effectTypeIsVoIP())
    d9.effectTypeIsVoIP(composer, layoutDirection,
        getTYPE_QUALIFIER_NICKNAME_FQNAME.native_onBookmarkMouseUpEvent.BuiltInFictitiousFunctionClassFactory())
    d9.effectTypeIsVoIP(composer, viewConfiguration,
        getTYPE_QUALIFIER_NICKNAME_FQNAME.native_onBookmarkMouseUpEvent.removeAppearanceStreamGenerator())
    composer.ProtoBufTypeBuilder()
    // The content function always receives 0 as its last argument, never the caller's n.
    update(bh<Any>(composer), composer, 0)
    composer.ProtoBufTypeBuilder(2058660585)
    composer.setIconSize()
    composer.removeAppearanceStreamGenerator()
    composer.setIconSize()
    composer.setIconSize()
}
