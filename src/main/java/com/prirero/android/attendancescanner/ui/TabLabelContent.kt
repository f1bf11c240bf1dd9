/*
 * Emits a tab label as one layout node. It builds a measure policy and reads three values from the
 * composer, then either creates a node from a factory or takes the other branch. Next it writes
 * the measure policy and the three values in through d9, applies the modifier materializer, and
 * emits item.title, translated by trHelper and tinted with tintColor. When the change flags allow
 * skipping, none of this runs.
 */
package com.prirero.android.attendancescanner.ui

import androidx.compose.ui.unit.LayoutDirection
import common.TrHelper
import o.SignatureEnhancement
import o._NestfgetlocalRootSpanTags
import o.a4
import o.ad
import o.bh
import o.d9
import o.ek
import o.en
import o.getAvailableLocales
import o.getTYPE_QUALIFIER_NICKNAME_FQNAME
import o.lj
import o.nullInputStream
import o.qc
import o.y9

class TabLabelContent(
    private val trHelper: TrHelper,
    private val item: PaxListTab,
    private val tintColor: Long
) : (getAvailableLocales, Int) -> Unit {

    override operator fun invoke(composer: getAvailableLocales, changed: Int) {
        // This is the same skip test as the icon: changed 2 or 6 masks to 2, so if readMillis() is
        // also true only getShowSelectionIndicator runs, and any other mask value emits the label.
        if ((changed and 11) != 2 || !composer.readMillis()) {
            // Lays out a single node holding the translated tab title in tintColor
            composer.ProtoBufTypeBuilder(733328855)
            val modifier: en = en.effectTypeIsVoIP_4
            val measurePolicy = SignatureEnhancement.ProtoBufTypeBuilder(
                ek.findIgnoreUnknownProperties.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2(),
                false,
                composer
            )
            composer.ProtoBufTypeBuilder(-1323940314)
            // Each `as` cast throws ClassCastException if the composer returns a value of another
            // type; each value is cast to the type its later d9 call receives.
            val density = composer.effectTypeIsVoIP(nullInputStream.ProtoBufTypeBuilder() as ad) as y9
            val layoutDirection = composer.effectTypeIsVoIP(nullInputStream.toViewConnectivity() as ad) as LayoutDirection
            val viewConfiguration = composer.effectTypeIsVoIP(nullInputStream.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2() as ad) as qc
            val factory = getTYPE_QUALIFIER_NICKNAME_FQNAME.native_onBookmarkMouseUpEvent.findIgnoreUnknownProperties()
            val materializer = lj.findIgnoreUnknownProperties(modifier)
            // Fails with IllegalStateException before any node work when updateHead() returns
            // anything other than a _NestfgetlocalRootSpanTags.
            if (composer.updateHead() !is _NestfgetlocalRootSpanTags) {
                throw IllegalStateException("Invalid applier")
            }
            composer.isDecided()
            // Passes factory to native_onBookmarkMouseUpEvent when printStackTrace() is true;
            // otherwise calls getCallingPid() and never uses factory.
            if (composer.printStackTrace()) {
                composer.native_onBookmarkMouseUpEvent(factory)
            } else {
                composer.getCallingPid()
            }
            composer.findIgnoreUnknownProperties()
            // Each of the four d9 calls pairs one value with its matching
            // getTYPE_QUALIFIER_NICKNAME_FQNAME.native_onBookmarkMouseUpEvent accessor, and all
            // four run after the branch above.
            d9.effectTypeIsVoIP(
                composer,
                measurePolicy,
                getTYPE_QUALIFIER_NICKNAME_FQNAME.native_onBookmarkMouseUpEvent.native_onBookmarkMouseUpEvent()
            )
            d9.effectTypeIsVoIP(
                composer,
                density,
                getTYPE_QUALIFIER_NICKNAME_FQNAME.native_onBookmarkMouseUpEvent.effectTypeIsVoIP()
            )
            d9.effectTypeIsVoIP(
                composer,
                layoutDirection,
                getTYPE_QUALIFIER_NICKNAME_FQNAME.native_onBookmarkMouseUpEvent.BuiltInFictitiousFunctionClassFactory()
            )
            d9.effectTypeIsVoIP(
                composer,
                viewConfiguration,
                getTYPE_QUALIFIER_NICKNAME_FQNAME.native_onBookmarkMouseUpEvent.removeAppearanceStreamGenerator()
            )
            composer.ProtoBufTypeBuilder()
            // The materializer built from modifier en.effectTypeIsVoIP_4 is applied to the
            // composer wrapped in bh before the label text is emitted.
            materializer.invoke(bh(composer), composer, 0)
            composer.ProtoBufTypeBuilder(2058660585)
            // Only the translated title, tintColor and the composer carry real values; the other
            // arguments are null, zero or false, and the last argument is 131066.
            a4.BuiltInFictitiousFunctionClassFactory(
                trHelper.translate(item.title), null, tintColor, 0L,
                null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066
            )
            composer.setIconSize()
            composer.removeAppearanceStreamGenerator()
            composer.setIconSize()
            composer.setIconSize()
        } else {
            composer.getShowSelectionIndicator()
        }
    }
}
