/*
 * Draws a poll notice as a card whose body switches between two layouts on expanded. pollingAlert
 * first packs each argument's change state into a three-bit group of flags. It skips its body when
 * every group reports no change. Otherwise it reads theme colors and a localizer and hands a
 * content lambda to getBusySlots.BuiltInFictitiousFunctionClassFactory. Both layouts wire onAction
 * to the action button and onToggle to the toggle button. When composer.onScreenBlur() returns a
 * scope, the function registers itself there to run again.
 */
package o

import androidx.compose.ui.unit.LayoutDirection

/**
 * Card announcing a live-stream poll. Expanded, it shows a heading, the question, the action button and a
 * toggle button in the top corner; collapsed, a single row with the toggle button, the question and the
 * action button.
 */
fun pollingAlert(
    modifier: en,
    expanded: Boolean,
    showResults: Boolean,
    question: String,
    onToggle: () -> Unit,
    onAction: () -> Unit,
    parentComposer: getAvailableLocales,
    changed: Int,
) {
    // Every later call, including the scope lookup at the end, goes through the composer returned
    // here rather than through parentComposer.
    val composer = parentComposer.native_onBookmarkMouseUpEvent(-221914110)
    // Changed-flags of the arguments, three bits per parameter
    var dirty = if ((changed and 0xe) == 0) {
        (if (composer.native_onBookmarkMouseUpEvent(modifier)) 4 else 2) or changed
    } else {
        changed
    }
    // Each parameter owns a three-bit group: modifier 0xe, expanded 0x70, showResults 0x380,
    // question 0x1c00, onToggle 0xe000, onAction 0x70000. A group the caller left at zero is
    // filled by asking the composer: 0b010 when it reports a difference, 0b001 when not. For
    // expanded that gives 32 or 16, and a nonzero caller group is kept as given.
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composer.effectTypeIsVoIP(expanded)) 32 else 16)
    }
    if ((changed and 0x380) == 0) {
        dirty = dirty or (if (composer.effectTypeIsVoIP(showResults)) 256 else 128)
    }
    if ((changed and 0x1c00) == 0) {
        dirty = dirty or (if (composer.native_onBookmarkMouseUpEvent(question)) 2048 else 1024)
    }
    // The two function parameters are compared through findIgnoreUnknownProperties, while the
    // Booleans use effectTypeIsVoIP and modifier and question use native_onBookmarkMouseUpEvent.
    if ((0xe000 and changed) == 0) {
        dirty = dirty or (if (composer.findIgnoreUnknownProperties(onToggle)) 16384 else 8192)
    }
    // flags is the final state word. Every child call below takes its slice by shifting this
    // value, so the group layout above must not change independently.
    val flags = if ((0x70000 and changed) == 0) {
        dirty or (if (composer.findIgnoreUnknownProperties(onAction)) 131072 else 65536)
    } else {
        dirty
    }
    // 0x5b6db keeps bit 0 plus bits 0b101 of each group, and 74898 is 0b001 in all six groups.
    // Example: with changed 0 and nothing different, dirty is 2+16+128+1024+8192+65536 = 74898,
    // which matches. If expanded differs, its group holds 32 instead of 16, the masked value drops
    // to 74882, and the body runs.
    if ((flags and 0x5b6db) == 74898 && composer.readMillis()) {
        // On this path the theme, localizer and content lambda are never touched; only
        // getShowSelectionIndicator is called.
        composer.getShowSelectionIndicator()
    } else {
        // Both reads are cast to concrete types, so a provider yielding another type throws
        // ClassCastException here.
        val colors = composer.effectTypeIsVoIP(ThemeLocals.colors()) as ThemeColors
        val localizer = composer.effectTypeIsVoIP(LocalizationLocals.localizer()) as Localizer
        // Only the first entries of textColors and backgroundColors are used. textColor goes to
        // both texts in the expanded layout, while the collapsed question text passes 0L in that
        // slot.
        val textColor = colors.textColors[0].native_onBookmarkMouseUpEvent_3
        // cardDimension is built from 8.0F and passed as the fifth argument of the card call.
        val cardDimension = OTC_VIDEO_FRAME_FORMAT_RGB24_get.findIgnoreUnknownProperties(8.0F)
        val backgroundColor = colors.backgroundColors[0].native_onBookmarkMouseUpEvent_3
        // The lambda captures expanded, showResults, question, the callbacks, flags, colors and
        // localizer, so it sees this call's values when the card invokes it.
        val content = { scopeComposer: getAvailableLocales, contentChanged: Int ->
            if ((contentChanged and 0xb) == 2 && scopeComposer.readMillis()) {
                // Skipped only when bit 1 of contentChanged is set and bits 0 and 3 are clear. For
                // example, 2 skips, while 3 or 10 run the body.
                scopeComposer.getShowSelectionIndicator()
            } else {
                // title is captured by the lambdas given to the action button in both branches.
                // heading below repeats the same key choice for the separate text in the expanded
                // column.
                val title = if (showResults) {
                    localizer.translate("live-stream.polling.alert.results")
                } else {
                    localizer.translate("live-stream.polling.alert.open")
                }
                // Expanded nests a column inside an outer level and places the toggle afterwards
                // through boxScope. Collapsed builds one row holding toggle, question and button.
                if (expanded) {
                    // Each numbered ProtoBufTypeBuilder call here is closed by one setIconSize and
                    // each argument-less one by one removeAppearanceStreamGenerator, in reverse
                    // order. This branch has seven and two, the row branch four and one; keep them
                    // matched when adding or removing a level.
                    scopeComposer.ProtoBufTypeBuilder(762590670)
                    scopeComposer.ProtoBufTypeBuilder(733328855)
                    val boxModifier: en = en.effectTypeIsVoIP_4
                    val boxPolicy = SignatureEnhancement.ProtoBufTypeBuilder(
                        ek.findIgnoreUnknownProperties.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2(),
                        false, scopeComposer)
                    scopeComposer.ProtoBufTypeBuilder(-1323940314)
                    val boxDensity = scopeComposer.effectTypeIsVoIP(nullInputStream.ProtoBufTypeBuilder()) as y9
                    val boxDirection = scopeComposer.effectTypeIsVoIP(nullInputStream.toViewConnectivity()) as LayoutDirection
                    val boxViewConfiguration = scopeComposer.effectTypeIsVoIP(nullInputStream.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2()) as qc
                    val boxFactory = getTYPE_QUALIFIER_NICKNAME_FQNAME.native_onBookmarkMouseUpEvent.findIgnoreUnknownProperties()
                    val boxSkippable = lj.findIgnoreUnknownProperties(boxModifier)
                    // Building a level requires updateHead() to be a _NestfgetlocalRootSpanTags;
                    // any other object ends the call with IllegalStateException.
                    if (scopeComposer.updateHead() !is _NestfgetlocalRootSpanTags<*>) {
                        throw IllegalStateException("Invalid applier")
                    }
                    scopeComposer.isDecided()
                    // When printStackTrace() is true, the factory read just above is passed to
                    // native_onBookmarkMouseUpEvent; otherwise getCallingPid() runs instead.
                    if (scopeComposer.printStackTrace()) {
                        scopeComposer.native_onBookmarkMouseUpEvent(boxFactory)
                    } else {
                        scopeComposer.getCallingPid()
                    }
                    scopeComposer.findIgnoreUnknownProperties()
                    // The policy and the three values read through nullInputStream are handed on
                    // in a fixed order, each paired with its own member of
                    // getTYPE_QUALIFIER_NICKNAME_FQNAME.native_onBookmarkMouseUpEvent. The column
                    // and row repeat the same sequence.
                    d9.effectTypeIsVoIP(scopeComposer, boxPolicy,
                        getTYPE_QUALIFIER_NICKNAME_FQNAME.native_onBookmarkMouseUpEvent.native_onBookmarkMouseUpEvent())
                    d9.effectTypeIsVoIP(scopeComposer, boxDensity,
                        getTYPE_QUALIFIER_NICKNAME_FQNAME.native_onBookmarkMouseUpEvent.effectTypeIsVoIP())
                    d9.effectTypeIsVoIP(scopeComposer, boxDirection,
                        getTYPE_QUALIFIER_NICKNAME_FQNAME.native_onBookmarkMouseUpEvent.BuiltInFictitiousFunctionClassFactory())
                    d9.effectTypeIsVoIP(scopeComposer, boxViewConfiguration,
                        getTYPE_QUALIFIER_NICKNAME_FQNAME.native_onBookmarkMouseUpEvent.removeAppearanceStreamGenerator())
                    scopeComposer.ProtoBufTypeBuilder()
                    boxSkippable.invoke(bh(scopeComposer), scopeComposer, 0)
                    scopeComposer.ProtoBufTypeBuilder(2058660585)
                    val boxScope = RumActionScopeCompanion.INSTANCE
                    // The column's modifier combines en.effectTypeIsVoIP_4 with a 16.0F value,
                    // while the outer level uses en.effectTypeIsVoIP_4 unchanged.
                    val columnModifier = Lazy.ProtoBufTypeBuilder(RowAgendaFilterCategoryListBinding.ProtoBufTypeBuilder(
                        en.effectTypeIsVoIP_4, OTC_VIDEO_FRAME_FORMAT_RGB24_get.findIgnoreUnknownProperties(16.0F)))
                    scopeComposer.ProtoBufTypeBuilder(-483455358)
                    val columnPolicy = setMirror_on_local_render.findIgnoreUnknownProperties(
                        includeValue.OverwritingInputMerger(),
                        ek.findIgnoreUnknownProperties.accessconstructMessage(), scopeComposer)
                    scopeComposer.ProtoBufTypeBuilder(-1323940314)
                    val columnDensity = scopeComposer.effectTypeIsVoIP(nullInputStream.ProtoBufTypeBuilder()) as y9
                    val columnDirection = scopeComposer.effectTypeIsVoIP(nullInputStream.toViewConnectivity()) as LayoutDirection
                    val columnViewConfiguration = scopeComposer.effectTypeIsVoIP(nullInputStream.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2()) as qc
                    val columnFactory = getTYPE_QUALIFIER_NICKNAME_FQNAME.native_onBookmarkMouseUpEvent.findIgnoreUnknownProperties()
                    val columnSkippable = lj.findIgnoreUnknownProperties(columnModifier)
                    if (scopeComposer.updateHead() !is _NestfgetlocalRootSpanTags<*>) {
                        throw IllegalStateException("Invalid applier")
                    }
                    scopeComposer.isDecided()
                    if (scopeComposer.printStackTrace()) {
                        scopeComposer.native_onBookmarkMouseUpEvent(columnFactory)
                    } else {
                        scopeComposer.getCallingPid()
                    }
                    scopeComposer.findIgnoreUnknownProperties()
                    d9.effectTypeIsVoIP(scopeComposer, columnPolicy,
                        getTYPE_QUALIFIER_NICKNAME_FQNAME.native_onBookmarkMouseUpEvent.native_onBookmarkMouseUpEvent())
                    d9.effectTypeIsVoIP(scopeComposer, columnDensity,
                        getTYPE_QUALIFIER_NICKNAME_FQNAME.native_onBookmarkMouseUpEvent.effectTypeIsVoIP())
                    d9.effectTypeIsVoIP(scopeComposer, columnDirection,
                        getTYPE_QUALIFIER_NICKNAME_FQNAME.native_onBookmarkMouseUpEvent.BuiltInFictitiousFunctionClassFactory())
                    d9.effectTypeIsVoIP(scopeComposer, columnViewConfiguration,
                        getTYPE_QUALIFIER_NICKNAME_FQNAME.native_onBookmarkMouseUpEvent.removeAppearanceStreamGenerator())
                    scopeComposer.ProtoBufTypeBuilder()
                    columnSkippable.invoke(bh(scopeComposer), scopeComposer, 0)
                    scopeComposer.ProtoBufTypeBuilder(2058660585)
                    val heading = if (showResults) {
                        localizer.translate("live-stream.polling.alert.results")
                    } else {
                        localizer.translate("live-stream.polling.alert.open")
                    }
                    a4.BuiltInFictitiousFunctionClassFactory(heading,
                        glVertexAttrib3fv.native_onBookmarkMouseUpEvent(en.effectTypeIsVoIP_4), textColor, 0L, null,
                        getLocalVisibleRect.effectTypeIsVoIP.findIgnoreUnknownProperties(), null,
                        0L, null, null, 0L, 0, false, 0, 0, null, null, scopeComposer, 196656, 0, 131032)
                    initRightContainer.ProtoBufTypeBuilder(glVertexAttrib3fv.onScreenBlur(en.effectTypeIsVoIP_4,
                        OTC_VIDEO_FRAME_FORMAT_RGB24_get.findIgnoreUnknownProperties(8.0F)), scopeComposer, 6)
                    // The question's group is moved from bits 10 to 12 down to bits 1 to 3. For
                    // example, a differing question sets 2048, and shr 9 with 0xe gives 4, ored
                    // with 0x30.
                    a4.BuiltInFictitiousFunctionClassFactory(question,
                        glVertexAttrib3fv.native_onBookmarkMouseUpEvent(en.effectTypeIsVoIP_4), textColor, 0L,
                        null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, scopeComposer,
                        ((flags shr 9) and 0xe) or 0x30, 0, 131064)
                    initRightContainer.ProtoBufTypeBuilder(glVertexAttrib3fv.onScreenBlur(en.effectTypeIsVoIP_4,
                        OTC_VIDEO_FRAME_FORMAT_RGB24_get.findIgnoreUnknownProperties(8.0F)), scopeComposer, 6)
                    // onAction's group sits at 0x70000, so shr 15 with 0xe moves it to bits 1 to
                    // 3. For example, 131072 becomes 4, ored with 0x30000000.
                    countOneBits_xj2QHRw.findIgnoreUnknownProperties(onAction, null, false, null, null, null,
                        null,
                        accessgetSTAT_FILEcp.native_onBookmarkMouseUpEvent(colors.buttonColor,
                            colors.buttonTextColor, 0L, 0L, scopeComposer, 0, 12), null,
                        de_2.effectTypeIsVoIP(scopeComposer, -1530992148,
                            `AnnotationsCompanion$10$1$1$1`(title)) as Function3<Any?, Any?, Any?, Unit>, scopeComposer,
                        ((flags shr 15) and 0xe) or 0x30000000, 382)
                    // These four calls close the column, leaving the outer level open so the
                    // toggle below is placed within it.
                    scopeComposer.setIconSize()
                    scopeComposer.removeAppearanceStreamGenerator()
                    scopeComposer.setIconSize()
                    scopeComposer.setIconSize()
                    // The toggle gets a modifier built from boxScope and an alignment value.
                    // onToggle's group at 0xe000 is shifted down by 12, so 16384 becomes 4, ored
                    // with 0x6000.
                    processImageProxylambda10.ProtoBufTypeBuilder(onToggle,
                        boxScope.BuiltInFictitiousFunctionClassFactory(en.effectTypeIsVoIP_4,
                            ek.findIgnoreUnknownProperties.updateHead()), false, null,
                        de_2.effectTypeIsVoIP(scopeComposer, -1001787230,
                            `AnnotationsCompanion$10$1$2`(colors)) as Function2<Any?, Any?, Unit>, scopeComposer,
                        ((flags shr 12) and 0xe) or 0x6000, 12)
                    // These five calls close the outer level and the branch opened with 762590670.
                    scopeComposer.setIconSize()
                    scopeComposer.removeAppearanceStreamGenerator()
                    scopeComposer.setIconSize()
                    scopeComposer.setIconSize()
                    scopeComposer.setIconSize()
                } else {
                    // The collapsed branch opens under its own constant, 762592633, so the two
                    // layouts never share the same opening call.
                    scopeComposer.ProtoBufTypeBuilder(762592633)
                    // The row's modifier gets 0.0F, 8.0F, 16.0F, 8.0F and 1 on top of
                    // en.effectTypeIsVoIP_4.
                    val rowModifier = Lazy.ProtoBufTypeBuilder(RowAgendaFilterCategoryListBinding.findIgnoreUnknownProperties(
                        en.effectTypeIsVoIP_4,
                        0.0F, OTC_VIDEO_FRAME_FORMAT_RGB24_get.findIgnoreUnknownProperties(8.0F),
                        OTC_VIDEO_FRAME_FORMAT_RGB24_get.findIgnoreUnknownProperties(16.0F),
                        OTC_VIDEO_FRAME_FORMAT_RGB24_get.findIgnoreUnknownProperties(8.0F), 1))
                    val rowAlignment = ek.findIgnoreUnknownProperties.onScreenBlur()
                    scopeComposer.ProtoBufTypeBuilder(693286680)
                    val rowPolicy = isSetterVisible.ProtoBufTypeBuilder(includeValue.native_onBookmarkMouseUpEvent(),
                        rowAlignment, scopeComposer)
                    scopeComposer.ProtoBufTypeBuilder(-1323940314)
                    val rowDensity = scopeComposer.effectTypeIsVoIP(nullInputStream.ProtoBufTypeBuilder()) as y9
                    val rowDirection = scopeComposer.effectTypeIsVoIP(nullInputStream.toViewConnectivity()) as LayoutDirection
                    val rowViewConfiguration = scopeComposer.effectTypeIsVoIP(nullInputStream.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2()) as qc
                    val rowFactory = getTYPE_QUALIFIER_NICKNAME_FQNAME.native_onBookmarkMouseUpEvent.findIgnoreUnknownProperties()
                    val rowSkippable = lj.findIgnoreUnknownProperties(rowModifier)
                    if (scopeComposer.updateHead() !is _NestfgetlocalRootSpanTags<*>) {
                        throw IllegalStateException("Invalid applier")
                    }
                    scopeComposer.isDecided()
                    if (scopeComposer.printStackTrace()) {
                        scopeComposer.native_onBookmarkMouseUpEvent(rowFactory)
                    } else {
                        scopeComposer.getCallingPid()
                    }
                    scopeComposer.findIgnoreUnknownProperties()
                    d9.effectTypeIsVoIP(scopeComposer, rowPolicy,
                        getTYPE_QUALIFIER_NICKNAME_FQNAME.native_onBookmarkMouseUpEvent.native_onBookmarkMouseUpEvent())
                    d9.effectTypeIsVoIP(scopeComposer, rowDensity,
                        getTYPE_QUALIFIER_NICKNAME_FQNAME.native_onBookmarkMouseUpEvent.effectTypeIsVoIP())
                    d9.effectTypeIsVoIP(scopeComposer, rowDirection,
                        getTYPE_QUALIFIER_NICKNAME_FQNAME.native_onBookmarkMouseUpEvent.BuiltInFictitiousFunctionClassFactory())
                    d9.effectTypeIsVoIP(scopeComposer, rowViewConfiguration,
                        getTYPE_QUALIFIER_NICKNAME_FQNAME.native_onBookmarkMouseUpEvent.removeAppearanceStreamGenerator())
                    scopeComposer.ProtoBufTypeBuilder()
                    rowSkippable.invoke(bh(scopeComposer), scopeComposer, 0)
                    scopeComposer.ProtoBufTypeBuilder(2058660585)
                    val rowScope = otc_internal_video_get.INSTANCE
                    // Here the toggle is the first row child with a null modifier, and the final
                    // argument is 14 instead of the 12 used in the expanded layout.
                    processImageProxylambda10.ProtoBufTypeBuilder(onToggle, null, false, null,
                        de_2.effectTypeIsVoIP(scopeComposer, 1488395529,
                            `AnnotationsCompanion$10$2$1`(colors)) as Function2<Any?, Any?, Unit>, scopeComposer,
                        ((flags shr 12) and 0xe) or 0x6000, 14)
                    initRightContainer.ProtoBufTypeBuilder(glVertexAttrib3fv.onScreenBlur(en.effectTypeIsVoIP_4,
                        OTC_VIDEO_FRAME_FORMAT_RGB24_get.findIgnoreUnknownProperties(8.0F)), scopeComposer, 6)
                    // The question is the only row child whose modifier is built from rowScope,
                    // with 1.0F.
                    val questionModifier = onRequestSendAccessibilityEvent.native_onBookmarkMouseUpEvent(rowScope,
                        en.effectTypeIsVoIP_4, 1.0F)
                    // The collapsed question forwards only its own group, (flags shr 9) and 0xe,
                    // without the 0x30 added in the expanded text. It also passes false and 1
                    // where the expanded call passes false and 0.
                    a4.BuiltInFictitiousFunctionClassFactory(question, questionModifier, 0L, 0L, null, null, null, 0L,
                        null, null, 0L,
                        native_enableRemoveHeadersFooters.effectTypeIsVoIP.findIgnoreUnknownProperties(),
                        false, 1, 0, null, null, scopeComposer,
                        (flags shr 9) and 0xe, 3120, 120828)
                    initRightContainer.ProtoBufTypeBuilder(glVertexAttrib3fv.onScreenBlur(en.effectTypeIsVoIP_4,
                        OTC_VIDEO_FRAME_FORMAT_RGB24_get.findIgnoreUnknownProperties(8.0F)), scopeComposer, 6)
                    countOneBits_xj2QHRw.findIgnoreUnknownProperties(onAction, null, false, null, null, null,
                        null,
                        accessgetSTAT_FILEcp.native_onBookmarkMouseUpEvent(colors.buttonColor,
                            colors.buttonTextColor, 0L, 0L, scopeComposer, 0, 12), null,
                        de_2.effectTypeIsVoIP(scopeComposer, 1892482141,
                            `AnnotationsCompanion$10$2$2`(title)) as Function3<Any?, Any?, Any?, Unit>, scopeComposer,
                        ((flags shr 15) and 0xe) or 0x30000000, 382)
                    scopeComposer.setIconSize()
                    scopeComposer.removeAppearanceStreamGenerator()
                    scopeComposer.setIconSize()
                    scopeComposer.setIconSize()
                    scopeComposer.setIconSize()
                }
            }
            Unit
        }
        // The card receives modifier's own group through flags and 0xe, together with
        // backgroundColor, cardDimension and the content lambda registered under 1138068325.
        getBusySlots.BuiltInFictitiousFunctionClassFactory(modifier, null, backgroundColor,
            i8.findIgnoreUnknownProperties.onScreenBlur(), cardDimension,
            de_2.effectTypeIsVoIP(composer, 1138068325, content) as Function2<Any?, Any?, Unit>,
            composer, (flags and 0xe) or 0x1b0c00, 18)
    }
    // When onScreenBlur() returns null, no rerun is registered and the function simply returns.
    val scope = composer.onScreenBlur()
    if (scope != null) {
        // Recomposes this function with the same arguments
        scope.findIgnoreUnknownProperties { nextComposer: getAvailableLocales, _: Int ->
            val forced = changed or 1
            // low selects the 0b001 bit of each group and high selects the 0b010 bit.
            val low = 0x12492492 and forced
            val high = 0x24924924 and forced
            // Per group, the new 0b001 bit is low or high, the new 0b010 bit is low and high, and
            // 0b100 and bit 0 are kept. So 0b010 becomes 0b001, 0b011 stays, and 0 stays. For
            // example, expanded's 32 turns into 16 and bit 0 is set.
            pollingAlert(modifier, expanded, showResults, question, onToggle, onAction, nextComposer,
                (forced and 0xc9249249.toInt()) or ((high shr 1) or low) or ((low shl 1) and high))
            Unit
        }
    }
}
