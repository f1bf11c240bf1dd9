/*
 * Draws an upvote row for a question through the composer it is given: a thumb-up icon, then the
 * question's upvote count as text. When onUpvoteClicked is present, the row becomes clickable and
 * calls it with the question id. The changed bitmask gives three bits to each parameter. Any
 * parameter the caller left unset is checked against the composer, and the whole body can be
 * skipped when every check reports no difference. Colours come from values read from the composer,
 * where isInitial and the contrast appearance decide between tintColor and the palette entries.
 * Whether drawn or hidden, the function registers a lambda that calls itself again with the same
 * arguments.
 */
package o

import androidx.compose.ui.unit.LayoutDirection
import com.prirero.android.R
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.ui.livestream.model.Question

/**
 * Holds only the static QuestionUpvotes in its companion and has no state of its own.
 */
class CapturerObserver {

    companion object {
        /**
         * The changed parameter packs three bits per parameter in argument order, starting at bit
         * 1: showUpvotes uses 0xe, question 0x70, isInitial 0x380 and onUpvoteClicked 0x1c00; the
         * re-invocation lambda sets bit 0.
         */
        @JvmStatic
        fun QuestionUpvotes(
            showUpvotes: Boolean,
            question: Question,
            isInitial: Boolean,
            onUpvoteClicked: ((questionId: String) -> Unit)?,
            composer: getAvailableLocales,
            changed: Int
        ) {
            // Every later call goes through this returned composer, so their order here is what
            // the composer sees.
            val restartComposer = composer.native_onBookmarkMouseUpEvent(-430611551)

            // A zero group means the caller supplied nothing for that parameter, so the composer's
            // check decides: 4 if it returns true, else 2; the next three groups follow the same
            // rule with 32/16, 256/128 and 2048/1024.
            var dirty: Int = if ((changed and 0xe) == 0) {
                (if (restartComposer.effectTypeIsVoIP(showUpvotes)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (restartComposer.native_onBookmarkMouseUpEvent(question)) 32 else 16)
            }
            if ((changed and 0x380) == 0) {
                dirty = dirty or (if (restartComposer.effectTypeIsVoIP(isInitial)) 256 else 128)
            }
            if ((changed and 0x1c00) == 0) {
                dirty = dirty or (if (restartComposer.findIgnoreUnknownProperties(onUpvoteClicked)) 2048 else 1024)
            }
            // 1170 is 2+16+128+1024, so the test passes only when every group holds its lower flag
            // and bit 0 is clear. If all four checks are false, dirty is 1170 and the body is
            // skipped when readMillis() is true. If showUpvotes' check is true, dirty is 1172, the
            // mask gives 1168, and the body runs.
            if ((dirty and 0x16db) == 1170 && restartComposer.readMillis()) {
                restartComposer.getShowSelectionIndicator()
            } else {
                if (!showUpvotes) {
                    // Nothing is drawn; only register the recomposition with the same arguments.
                    restartComposer.onScreenBlur()?.findIgnoreUnknownProperties { nextComposer: getAvailableLocales, _: Int ->
                        val flags = changed or 1
                        // The rewrite acts on each three-bit group: the upper flag is folded into
                        // the lower one, and both survive only if both were set. For example,
                        // changed 4 becomes flags 5, with highBits 4 and lowBits 0, giving 1|2 =
                        // 3; changed 0 gives 1.
                        val lowBits = 0x12492492 and flags
                        val highBits = 0x24924924 and flags
                        QuestionUpvotes(
                            showUpvotes, question, isInitial, onUpvoteClicked, nextComposer,
                            (flags and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits)
                        )
                    }
                    // Returning here skips the lambda registration at the end, which would
                    // otherwise register a second one.
                    return
                }
                val localActivateScanFragment =
                    restartComposer.effectTypeIsVoIP(onWebRtcAudioRecordSamplesReady.findIgnoreUnknownProperties() as ad) as ActivateScanFragment
                val localContrastModeHelper =
                    restartComposer.effectTypeIsVoIP(setPageSelected.ProtoBufTypeBuilder() as ad) as ContrastModeHelper
                // When this is false, clickModifier stays the plain en.effectTypeIsVoIP_4 and no
                // click handler is remembered.
                val isCallbackNotNull = onUpvoteClicked != null
                val arrangement = ek.findIgnoreUnknownProperties.onScreenBlur()
                // The background always uses palette entry 0 of findIgnoreUnknownProperties with a
                // 4.0f value, whatever isInitial is.
                val backgroundModifier = getChildAt.BuiltInFictitiousFunctionClassFactory(
                    en.effectTypeIsVoIP_4 as en,
                    localActivateScanFragment.findIgnoreUnknownProperties[0].native_onBookmarkMouseUpEvent_3,
                    normalizedStandard.native_onBookmarkMouseUpEvent(OTC_VIDEO_FRAME_FORMAT_RGB24_get.findIgnoreUnknownProperties(4.0f)) as j0
                )
                restartComposer.ProtoBufTypeBuilder(-773142364)
                val clickModifier: en
                if (!isCallbackNotNull) {
                    clickModifier = en.effectTypeIsVoIP_4 as en
                } else {
                    val modifier = en.effectTypeIsVoIP_4 as en
                    restartComposer.ProtoBufTypeBuilder(511388516)
                    val changedInstance = restartComposer.native_onBookmarkMouseUpEvent(onUpvoteClicked as Any?)
                    val questionChanged = restartComposer.native_onBookmarkMouseUpEvent(question as Any?)
                    var onClick: Any? = restartComposer.SubSequence()
                    // Rebuild the click handler when its inputs changed or nothing is remembered yet.
                    if ((changedInstance or questionChanged) ||
                        onClick === getAvailableLocales.BuiltInFictitiousFunctionClassFactory.ProtoBufTypeBuilder()
                    ) {
                        onClick = {
                            onUpvoteClicked?.invoke(question.getId())
                        }
                        restartComposer.effectTypeIsVoIP(onClick as Any?)
                    }
                    restartComposer.setIconSize()
                    @Suppress("UNCHECKED_CAST")
                    clickModifier = defaultCoercions.BuiltInFictitiousFunctionClassFactory(
                        HardwareVideoEncoderYuvFormat1.effectTypeIsVoIP(modifier, false, onClick as Function0<Unit>, 7),
                        OTC_VIDEO_FRAME_FORMAT_RGB24_get.findIgnoreUnknownProperties(1.0f),
                        if (isInitial) localActivateScanFragment.tintColor
                        else localActivateScanFragment.BuiltInFictitiousFunctionClassFactory[1].native_onBookmarkMouseUpEvent_3,
                        normalizedStandard.native_onBookmarkMouseUpEvent(OTC_VIDEO_FRAME_FORMAT_RGB24_get.findIgnoreUnknownProperties(4.0f)) as j0
                    )
                }
                restartComposer.setIconSize()
                // The background modifier comes first and the click modifier is chained after it,
                // then the 8.0f value is applied to the whole row.
                val rowModifier = RowAgendaFilterCategoryListBinding.ProtoBufTypeBuilder(
                    backgroundModifier.native_onBookmarkMouseUpEvent(clickModifier),
                    OTC_VIDEO_FRAME_FORMAT_RGB24_get.findIgnoreUnknownProperties(8.0f)
                )
                restartComposer.ProtoBufTypeBuilder(693286680)
                val measurePolicy = isSetterVisible.ProtoBufTypeBuilder(
                    includeValue.native_onBookmarkMouseUpEvent(), arrangement, restartComposer
                )
                restartComposer.ProtoBufTypeBuilder(-1323940314)
                val density = restartComposer.effectTypeIsVoIP(nullInputStream.ProtoBufTypeBuilder() as ad) as y9
                val layoutDirection = restartComposer.effectTypeIsVoIP(nullInputStream.toViewConnectivity() as ad) as LayoutDirection
                val viewConfiguration = restartComposer.effectTypeIsVoIP(nullInputStream.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2() as ad) as qc
                val nodeFactory: Function0<getTYPE_QUALIFIER_NICKNAME_FQNAME> =
                    getTYPE_QUALIFIER_NICKNAME_FQNAME.native_onBookmarkMouseUpEvent.findIgnoreUnknownProperties()
                val content: Function3<bh<getTYPE_QUALIFIER_NICKNAME_FQNAME>, getAvailableLocales, Int, Unit> =
                    lj.findIgnoreUnknownProperties(rowModifier)
                // Emitting the row requires the composer's updateHead() to be a
                // _NestfgetlocalRootSpanTags, and any other value aborts composition here.
                if (restartComposer.updateHead() !is _NestfgetlocalRootSpanTags) {
                    throw IllegalStateException("Invalid applier".toString())
                }
                restartComposer.isDecided()
                if (restartComposer.printStackTrace()) {
                    restartComposer.native_onBookmarkMouseUpEvent(nodeFactory)
                } else {
                    restartComposer.getCallingPid()
                }
                restartComposer.findIgnoreUnknownProperties()
                // Each of the four values read earlier is handed to d9 together with a different
                // accessor of getTYPE_QUALIFIER_NICKNAME_FQNAME.native_onBookmarkMouseUpEvent, in
                // the order they were read.
                d9.effectTypeIsVoIP(
                    restartComposer, measurePolicy,
                    getTYPE_QUALIFIER_NICKNAME_FQNAME.native_onBookmarkMouseUpEvent.native_onBookmarkMouseUpEvent()
                )
                d9.effectTypeIsVoIP(
                    restartComposer, density,
                    getTYPE_QUALIFIER_NICKNAME_FQNAME.native_onBookmarkMouseUpEvent.effectTypeIsVoIP()
                )
                d9.effectTypeIsVoIP(
                    restartComposer, layoutDirection,
                    getTYPE_QUALIFIER_NICKNAME_FQNAME.native_onBookmarkMouseUpEvent.BuiltInFictitiousFunctionClassFactory()
                )
                d9.effectTypeIsVoIP(
                    restartComposer, viewConfiguration,
                    getTYPE_QUALIFIER_NICKNAME_FQNAME.native_onBookmarkMouseUpEvent.removeAppearanceStreamGenerator()
                )
                restartComposer.ProtoBufTypeBuilder()
                content.invoke(bh<getTYPE_QUALIFIER_NICKNAME_FQNAME>(restartComposer), restartComposer, 0)
                restartComposer.ProtoBufTypeBuilder(2058660585)
                val iconTint = if (isInitial) localActivateScanFragment.tintColor
                else localActivateScanFragment.BuiltInFictitiousFunctionClassFactory[1].native_onBookmarkMouseUpEvent_3
                // The icon is thumb_up with the label "upvote", 16.0f in size with a 4.0f value in
                // the fourth slot, tinted like the click border.
                AgendaDayFragmentsubscribe3invokeSuspendinlinedmapNotNull1.BuiltInFictitiousFunctionClassFactory(
                    s6.BuiltInFictitiousFunctionClassFactory(R.drawable.thumb_up, restartComposer, 0),
                    "upvote",
                    RowAgendaFilterCategoryListBinding.findIgnoreUnknownProperties(
                        glVertexAttrib3fv.onScreenBlur(
                            en.effectTypeIsVoIP_4 as en,
                            OTC_VIDEO_FRAME_FORMAT_RGB24_get.findIgnoreUnknownProperties(16.0f)
                        ),
                        0.0f, 0.0f,
                        OTC_VIDEO_FRAME_FORMAT_RGB24_get.findIgnoreUnknownProperties(4.0f),
                        0.0f, 11
                    ),
                    iconTint, restartComposer, 440, 0
                )
                val upvotes = question.getUpvotes()
                // Font size 14 packed together with its unit type.
                val fontSize = readLine.effectTypeIsVoIP((14.0f.toBits().toLong() and 0xffffffffL) or 0x100000000L)
                // The count uses tintColor only for an initial question in a non-Dark appearance.
                // Initial in Dark, or any non-initial question, falls back to palette entry 0.
                val textColor = if (isInitial && localContrastModeHelper.appearance != ContrastModeHelper.Appearance.Dark) {
                    localActivateScanFragment.tintColor
                } else {
                    localActivateScanFragment.BuiltInFictitiousFunctionClassFactory[0].native_onBookmarkMouseUpEvent_3
                }
                a4.BuiltInFictitiousFunctionClassFactory(
                    upvotes.toString(), null, textColor, fontSize, null, null,
                    null, 0L, null, null, 0L, 0, false, 0, 0, null, null, restartComposer, 3072, 0, 131058
                )
                // These closing calls run only after both the icon and the count text are emitted,
                // so both stay inside the row opened above.
                restartComposer.setIconSize()
                restartComposer.removeAppearanceStreamGenerator()
                restartComposer.setIconSize()
                restartComposer.setIconSize()
            }
            // This is the same self-call with the same flag rewrite as the hidden branch, so a
            // later pass repeats the whole decision from the changed bits.
            restartComposer.onScreenBlur()?.findIgnoreUnknownProperties { nextComposer: getAvailableLocales, _: Int ->
                val flags = changed or 1
                val lowBits = 0x12492492 and flags
                val highBits = 0x24924924 and flags
                QuestionUpvotes(
                    showUpvotes, question, isInitial, onUpvoteClicked, nextComposer,
                    (flags and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits)
                )
            }
        }
    }
}
