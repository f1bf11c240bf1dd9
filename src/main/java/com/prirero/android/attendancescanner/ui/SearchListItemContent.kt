/*
 * Draws one row of the person search list for the list index it is given. The row's data comes
 * from items[index]: each displayData element becomes one text cell, and checkInStatus becomes a
 * final cell with localized text and a status color. invoke makes a fixed sequence of composable
 * calls. It may skip all output; otherwise it opens an outer node, draws with the divider color,
 * opens an inner node whose modifier carries a SearchListPaxClickAction, emits the cells, and then
 * closes every group it opened. The constructor values never change and are read on each call.
 */
package com.prirero.android.attendancescanner.ui

import androidx.compose.ui.unit.LayoutDirection

import com.prirero.android.attendancescanner.metadata.MetadataParam
import com.prirero.android.attendancescanner.ui.container.SessionAttendanceColors

import o.AppBarLayoutBehavior
import o.HardwareVideoEncoderYuvFormat1
import o.OTC_VIDEO_FRAME_FORMAT_RGB24_get
import o.RowAgendaFilterCategoryListBinding
import o._NestfgetlocalRootSpanTags
import o.a4
import o.bh
import o.d9
import o.ek
import o.en
import o.getAvailableLocales
import o.getLocalVisibleRect
import o.getNameId
import o.getTYPE_QUALIFIER_NICKNAME_FQNAME
import o.glVertexAttrib3fv
import o.includeValue
import o.isSetterVisible
import o.lj
import o.native_enableRemoveHeadersFooters
import o.native_signaturesAllowAnnotationModification
import o.nullInputStream
import o.onRequestSendAccessibilityEvent
import o.otc_internal_video_get
import o.qc
import o.readLine
import o.setMirror_on_local_render
import o.wp
import o.xc
import o.y9

/**
 * A four-argument function object, called as (itemScope, index, composable, changed). weights is
 * indexed by column, so it needs at least as many entries as any person's displayData.
 */
class SearchListItemContent(
    private val items: List<ListPerson>,
    private val colors: SessionAttendanceColors,
    private val onPaxClicked: (String) -> Unit,
    private val trHelper: AppBarLayoutBehavior,
    private val density: y9,
    private val weights: List<Int>,
    private val textSize: Long,
) : (getNameId, Int, getAvailableLocales, Int) -> Unit {
    /**
     * index must lie within items. The list is read only when output is not skipped.
     */
    override fun invoke(
        itemScope: getNameId,
        index: Int,
        composable: getAvailableLocales,
        changed: Int,
    ) {
        // tmp starts from the caller's changed bits and gains one bit per argument whose state is
        // not already recorded there.
        var tmp: Int = changed
        // When mask 14 of changed is empty, itemScope is checked through the composable. A true
        // result records 4; a false result records 2.
        if (changed and 14 == 0) {
            tmp = changed or if (composable.native_onBookmarkMouseUpEvent(itemScope)) 4 else 2
        }
        // The same check applies to index under mask 112, recording 32 or 16.
        if (changed and 112 == 0) {
            tmp = tmp or if (composable.BuiltInFictitiousFunctionClassFactory(index)) 32 else 16
        }
        // Kotlin infix calls bind tighter than ==, so this reads ((tmp and 731) xor 146) == 0: the
        // masked bits must equal exactly 146. For example, changed = 128 with both checks false
        // gives 128 or 2 or 16 = 146. Then, if readMillis() is true, only
        // getShowSelectionIndicator runs and the row emits nothing.
        if (tmp and 731 xor 146 == 0 && composable.readMillis()) {
            composable.getShowSelectionIndicator()
        } else {
            // Throws IndexOutOfBoundsException when index is outside items.
            val person = items[index]
            composable.ProtoBufTypeBuilder(-483455358)
            val modifier: en = en.effectTypeIsVoIP_4 as en
            val arrangement = includeValue.OverwritingInputMerger()
            val alignment = ek.findIgnoreUnknownProperties_3.accessconstructMessage()
            val measurePolicy = setMirror_on_local_render.findIgnoreUnknownProperties(arrangement, alignment, composable)
            composable.ProtoBufTypeBuilder(-1323940314)
            // This local density shadows the constructor property of the same name, which is why
            // the status cell below reaches the property through this.density.
            val density = composable.effectTypeIsVoIP(nullInputStream.ProtoBufTypeBuilder()) as y9
            val layoutDirection = composable.effectTypeIsVoIP(nullInputStream.toViewConnectivity()) as LayoutDirection
            val viewConfiguration = composable.effectTypeIsVoIP(nullInputStream.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2()) as qc
            val nodeFactory = getTYPE_QUALIFIER_NICKNAME_FQNAME.native_onBookmarkMouseUpEvent_3.findIgnoreUnknownProperties()
            val content = lj.findIgnoreUnknownProperties(modifier)
            // The check runs before any node is created. A composable whose updateHead() is not a
            // _NestfgetlocalRootSpanTags fails with IllegalStateException.
            if (composable.updateHead() !is _NestfgetlocalRootSpanTags) {
                throw IllegalStateException("Invalid applier".toString())
            }
            composable.isDecided()
            // printStackTrace() decides which call is made: a true result passes nodeFactory to
            // native_onBookmarkMouseUpEvent, otherwise getCallingPid() is called.
            if (composable.printStackTrace()) {
                composable.native_onBookmarkMouseUpEvent(nodeFactory)
            } else {
                composable.getCallingPid()
            }
            composable.findIgnoreUnknownProperties()
            // These four calls attach the measure policy and the three values read above to the
            // new node. They must come after the node step and before content is invoked.
            d9.effectTypeIsVoIP(composable, measurePolicy, getTYPE_QUALIFIER_NICKNAME_FQNAME.native_onBookmarkMouseUpEvent_3.native_onBookmarkMouseUpEvent())
            d9.effectTypeIsVoIP(composable, density, getTYPE_QUALIFIER_NICKNAME_FQNAME.native_onBookmarkMouseUpEvent_3.effectTypeIsVoIP())
            d9.effectTypeIsVoIP(composable, layoutDirection, getTYPE_QUALIFIER_NICKNAME_FQNAME.native_onBookmarkMouseUpEvent_3.BuiltInFictitiousFunctionClassFactory())
            d9.effectTypeIsVoIP(composable, viewConfiguration, getTYPE_QUALIFIER_NICKNAME_FQNAME.native_onBookmarkMouseUpEvent_3.removeAppearanceStreamGenerator())
            composable.ProtoBufTypeBuilder()
            // The node's content runs only after its four values are bound.
            content.invoke(bh(composable), composable, 0)
            composable.ProtoBufTypeBuilder(2058660585)
            // The color comes from colors on every call, so a changed colors instance needs a new
            // SearchListItemContent.
            val color = colors.getDividerColor_0d7_KjU()
            val mod = glVertexAttrib3fv.effectTypeIsVoIP(
                en.effectTypeIsVoIP_4 as en,
                OTC_VIDEO_FRAME_FORMAT_RGB24_get.findIgnoreUnknownProperties(1.0f)
            )
            native_signaturesAllowAnnotationModification.ProtoBufTypeBuilder(mod, color, 0.0f, 0.0f, composable, 6, 12)
            // The person captured here is the one for this index, so a tap reports that person's
            // pid to onPaxClicked.
            val m: en = HardwareVideoEncoderYuvFormat1.effectTypeIsVoIP(
                en.effectTypeIsVoIP_4 as en,
                false,
                SearchListPaxClickAction(onPaxClicked, person),
                7
            )
            // The inner node repeats the outer node's sequence with its own arrangement, alignment
            // and measure policy; keep both sequences in the same order.
            composable.ProtoBufTypeBuilder(693286680)
            val rowArrangement = includeValue.native_onBookmarkMouseUpEvent()
            val rowAlignment = ek.findIgnoreUnknownProperties_3.scheduleImpl()
            val rowMeasurePolicy = isSetterVisible.ProtoBufTypeBuilder(rowArrangement, rowAlignment, composable)
            composable.ProtoBufTypeBuilder(-1323940314)
            val density2 = composable.effectTypeIsVoIP(nullInputStream.ProtoBufTypeBuilder()) as y9
            val layoutDirection2 = composable.effectTypeIsVoIP(nullInputStream.toViewConnectivity()) as LayoutDirection
            val viewConfiguration2 = composable.effectTypeIsVoIP(nullInputStream.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2()) as qc
            val nodeFactory2 = getTYPE_QUALIFIER_NICKNAME_FQNAME.native_onBookmarkMouseUpEvent_3.findIgnoreUnknownProperties()
            val content2 = lj.findIgnoreUnknownProperties(m)
            if (composable.updateHead() !is _NestfgetlocalRootSpanTags) {
                throw IllegalStateException("Invalid applier".toString())
            }
            composable.isDecided()
            if (composable.printStackTrace()) {
                composable.native_onBookmarkMouseUpEvent(nodeFactory2)
            } else {
                composable.getCallingPid()
            }
            composable.findIgnoreUnknownProperties()
            d9.effectTypeIsVoIP(composable, rowMeasurePolicy, getTYPE_QUALIFIER_NICKNAME_FQNAME.native_onBookmarkMouseUpEvent_3.native_onBookmarkMouseUpEvent())
            d9.effectTypeIsVoIP(composable, density2, getTYPE_QUALIFIER_NICKNAME_FQNAME.native_onBookmarkMouseUpEvent_3.effectTypeIsVoIP())
            d9.effectTypeIsVoIP(composable, layoutDirection2, getTYPE_QUALIFIER_NICKNAME_FQNAME.native_onBookmarkMouseUpEvent_3.BuiltInFictitiousFunctionClassFactory())
            d9.effectTypeIsVoIP(composable, viewConfiguration2, getTYPE_QUALIFIER_NICKNAME_FQNAME.native_onBookmarkMouseUpEvent_3.removeAppearanceStreamGenerator())
            composable.ProtoBufTypeBuilder()
            content2.invoke(bh(composable), composable, 0)
            composable.ProtoBufTypeBuilder(2058660585)
            val rowScope: onRequestSendAccessibilityEvent = otc_internal_video_get
            composable.ProtoBufTypeBuilder(-2029428836)
            // Each element is cast to MetadataParam, and any other type throws ClassCastException.
            // The column index selects weights[column] for that cell's modifier.
            person.displayData.forEachIndexed { column, element ->
                val value = (element as MetadataParam).value
                val textModifier: en = onRequestSendAccessibilityEvent.native_onBookmarkMouseUpEvent(
                    rowScope,
                    RowAgendaFilterCategoryListBinding.effectTypeIsVoIP(
                        en.effectTypeIsVoIP_4 as en,
                        OTC_VIDEO_FRAME_FORMAT_RGB24_get.findIgnoreUnknownProperties(0.0f),
                        OTC_VIDEO_FRAME_FORMAT_RGB24_get.findIgnoreUnknownProperties(20.0f)
                    ),
                    weights[column]
                )
                // 14.0 packed with the 0x100000000 unit flag
                val ts = readLine.effectTypeIsVoIP((14.0f.toBits().toLong() and 0xffffffffL) or 0x100000000L)
                // overflow and fontWeight are recomputed for every column, and the status cell
                // below rebuilds the same values.
                val overflow = native_enableRemoveHeadersFooters.effectTypeIsVoIP.findIgnoreUnknownProperties()
                val fontWeight = getLocalVisibleRect.effectTypeIsVoIP.effectTypeIsVoIP()
                a4.BuiltInFictitiousFunctionClassFactory(
                    value,
                    textModifier,
                    colors.getPrimaryText_0d7_KjU_2(),
                    ts,
                    null,
                    fontWeight,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    overflow,
                    false,
                    1,
                    0,
                    null,
                    null,
                    composable,
                    199680,
                    3120,
                    120784
                )
            }
            // Closes the group opened just before the loop.
            composable.setIconSize()
            val type = wp.native_onBookmarkMouseUpEvent.effectTypeIsVoIP()
            // The status text is checkInStatus.title passed through trHelper, not the raw title.
            val localizedTitle = trHelper.findIgnoreUnknownProperties(person.checkInStatus.title)
            val modifier2: en = en.effectTypeIsVoIP_4 as en
            val fraction = OTC_VIDEO_FRAME_FORMAT_RGB24_get.findIgnoreUnknownProperties(0.0f)
            val f = 20.0f
            // textSize is converted through this.density (the constructor value, not the local
            // one), and the result sizes this cell alongside the 0.0f and 20.0f values.
            val cellModifier: en = glVertexAttrib3fv.toViewConnectivity(RowAgendaFilterCategoryListBinding.effectTypeIsVoIP(modifier2, fraction, OTC_VIDEO_FRAME_FORMAT_RGB24_get.findIgnoreUnknownProperties(f)), OTC_VIDEO_FRAME_FORMAT_RGB24_get.ProtoBufTypeBuilder(this.density.a_(xc.findIgnoreUnknownProperties(textSize))).ProtoBufTypeBuilder)
            // 14.0f has the bits 0x41600000, so the packed value is 0x141600000. The 0xffffffff
            // mask keeps a negative float's sign extension from reaching the high bits.
            val fontSize = readLine.effectTypeIsVoIP((14.0f.toBits().toLong() and 0xffffffffL) or 0x100000000L)
            val style = native_enableRemoveHeadersFooters.effectTypeIsVoIP.findIgnoreUnknownProperties()
            val baselineShift = getLocalVisibleRect.effectTypeIsVoIP.effectTypeIsVoIP()
            // This when is used as a value without an else, so the compiler requires a branch for
            // every CheckInStatus value. NotTargeted reuses the NotRegistered color.
            val color2 = when (person.checkInStatus) {
                CheckInStatus.CheckedIn -> colors.getCheckedIn_0d7_KjU_2()
                CheckInStatus.NotCheckedIn -> colors.getNotCheckedIn_0d7_KjU()
                CheckInStatus.WalkIn -> colors.getWalkIn_0d7_KjU()
                CheckInStatus.NotRegistered -> colors.getNotRegistered_0d7_KjU_2()
                CheckInStatus.NotTargeted -> colors.getNotRegistered_0d7_KjU_2()
            }
            // This call has the same shape as the per-column call, except that the tenth argument
            // is wp.native_onBookmarkMouseUpEvent(type) where the other passes null.
            a4.BuiltInFictitiousFunctionClassFactory(
                localizedTitle,
                cellModifier,
                color2,
                fontSize,
                null,
                baselineShift,
                null,
                0L,
                null,
                wp.native_onBookmarkMouseUpEvent(type),
                0L,
                style,
                false,
                1,
                0,
                null,
                null,
                composable,
                199680,
                3120,
                120272
            )
            // The closing calls reverse the openings above. There are seven keyed
            // ProtoBufTypeBuilder(Int) calls and seven setIconSize calls in total, and
            // removeAppearanceStreamGenerator runs twice, once for each node. Adding or removing
            // an opening call needs the matching change here.
            composable.setIconSize()
            composable.removeAppearanceStreamGenerator()
            composable.setIconSize()
            composable.setIconSize()
            composable.setIconSize()
            composable.removeAppearanceStreamGenerator()
            composable.setIconSize()
            composable.setIconSize()
        }
    }
}
