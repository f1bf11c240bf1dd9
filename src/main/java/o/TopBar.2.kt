package o

fun titleTopBar(
  title: String,
  backgroundColor: ColorSpec?,
  contentColor: ColorSpec?,
  onBack: Function0<Unit>?,
  elevation: Float,
  backIcon: IconImage?,
  actions: Function3<ActionsScope, Composer, Int, Unit>?,
  composer: Composer,
  changed: Int,
  defaults: Int
) {
  // Bit 0 of changed forces recomposition and each parameter owns a three-bit group after it:
  // title bits 1-3 (0xe), backgroundColor 0x70, and so on up to actions 0x380000.
  val groupComposer = composer.startRestartGroup(-1197321698)
  val titleDefault = defaults and 1
  var dirty: Int
  // A defaulted parameter gets code 6, which the skip test reads as unchanged.
  if (titleDefault != 0) {
    dirty = changed or 6
  } else if ((changed and 0xe) == 0) {
    dirty = (if (groupComposer.changed(title)) 4 else 2) or changed
  } else {
    dirty = changed
  }
  val backgroundDefault = defaults and 2
  if (backgroundDefault != 0) {
    dirty = dirty or 0x30
  } else if ((changed and 0x70) == 0) {
    dirty = dirty or if (groupComposer.changed(backgroundColor)) 32 else 16
  }
  val contentDefault = defaults and 4
  if (contentDefault != 0) {
    dirty = dirty or 0x180
  } else if ((changed and 0x380) == 0) {
    dirty = dirty or if (groupComposer.changed(contentColor)) 256 else 128
  }
  val onBackDefault = defaults and 8
  if (onBackDefault != 0) {
    dirty = dirty or 0xc00
  } else if ((changed and 0x1c00) == 0) {
    dirty = dirty or if (groupComposer.changedInstance(onBack)) 2048 else 1024
  }
  // Elevation and backIcon are never marked 6 when defaulted, because their defaults are computed
  // on every call.
  if ((changed and 0xe000) == 0) {
    dirty = dirty or if ((defaults and 0x10) == 0 && groupComposer.changedFloat(elevation)) 16384 else 8192
  }
  if ((changed and 0x70000) == 0) {
    dirty = dirty or if ((defaults and 0x20) == 0 && groupComposer.changed(backIcon)) 131072 else 65536
  }
  val actionsDefault = defaults and 0x40
  if (actionsDefault != 0) {
    dirty = dirty or 0x180000
  } else if ((changed and 0x380000) == 0) {
    dirty = dirty or if (groupComposer.changedInstance(actions)) 1048576 else 524288
  }
  var label = title
  var background = backgroundColor
  var contentSpec = contentColor
  var back = onBack
  var elevationValue = elevation
  var icon = backIcon
  var actionsContent = actions
  // 599186 is 0x92492, the unchanged code 2 in each of the seven groups. The mask 0x2db6db drops
  // bit 0 and the middle bit of each group, so code 6 also passes.
  if ((dirty and 0x2db6db) == 599186 && groupComposer.isSkipping()) {
    groupComposer.skipToGroupEnd()
  } else {
    groupComposer.startDefaults()
    // Bit 0 set from the restart lambda with valid defaults means the captured values are reused
    // as they are.
    if ((changed and 1) != 0 && !groupComposer.isDefaultsInvalid()) {
      groupComposer.skipToGroupEnd()
      if ((defaults and 0x10) != 0) {
        // A zero group makes topBar compare elevation itself, since a default value can differ
        // between calls.
        dirty = dirty and 0xe000.inv()
      }
      if ((defaults and 0x20) != 0) {
        dirty = dirty and 0x70000.inv()
      }
    } else {
      if (titleDefault != 0) {
        label = ""
      }
      if (backgroundDefault != 0) {
        background = null
      }
      if (contentDefault != 0) {
        contentSpec = null
      }
      if (onBackDefault != 0) {
        back = null
      }
      if ((defaults and 0x10) != 0) {
        elevationValue = TopBarDefaults.elevation()
        dirty = dirty and 0xe000.inv()
      }
      if ((defaults and 0x20) != 0) {
        icon = BackArrow.of(AppIcons.filled())
        dirty = dirty and 0x70000.inv()
      }
      if (actionsDefault != 0) {
        actionsContent = TopBarSingletons.titleActions()
      }
    }
    groupComposer.endDefaults()
    // Parameters sit at the same positions in topBar, so their groups pass through unmasked; the
    // title slot is given code 6.
    topBar(
      ComposableLambdas.composableLambda(groupComposer, -1818180544) { innerComposer: Composer, innerChanged: Int ->
        if ((innerChanged and 0xb) == 2 && innerComposer.isSkipping()) {
          innerComposer.skipToGroupEnd()
        } else {
          TextLabels.text(
            label, null, 0L, 0L, null, null, null, 0L,
            null, null, 0L, TextOverflowMode.ellipsis(), false, 1, 0, null, null, innerComposer,
            dirty and 0xe, 3120, 120830
          )
        }
      } as Function2<Composer, Int, Unit>,
      background,
      contentSpec,
      back,
      elevationValue,
      icon,
      actionsContent,
      groupComposer,
      (dirty and 0x70) or 6 or (dirty and 0x380) or (dirty and 0x1c00) or (dirty and 0xe000) or
        (dirty and 0x70000) or (dirty and 0x380000),
      0
    )
  }
  val scopeUpdateScope = groupComposer.endRestartGroup()
  if (scopeUpdateScope != null) {
    scopeUpdateScope.updateScope { restartComposer: Composer, _: Int ->
      // Recomputes the changed flags for the restarted call
      val flags = changed or 1
      // Each "different" bit (0x24924924) is folded into the "same" bit (0x12492492), because the
      // restarted call passes back exactly the values used last time.
      val lowBits = 0x12492492 and flags
      val highBits = 0x24924924 and flags
      titleTopBar(
        label, background, contentSpec, back, elevationValue, icon, actionsContent, restartComposer,
        (flags and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits),
        defaults
      )
    }
  }
}

fun topBar(
  title: Function2<Composer, Int, Unit>,
  backgroundColor: ColorSpec?,
  contentColor: ColorSpec?,
  onBack: Function0<Unit>?,
  elevation: Float,
  backIcon: IconImage?,
  actions: Function3<ActionsScope, Composer, Int, Unit>?,
  composer: Composer,
  changed: Int,
  defaults: Int
) {
  // The bit layout and skip test match titleTopBar, with a lambda title in place of a string.
  val groupComposer = composer.startRestartGroup(708712041)
  var dirty: Int
  if ((defaults and 1) != 0) {
    dirty = changed or 6
  } else if ((changed and 0xe) == 0) {
    dirty = (if (groupComposer.changedInstance(title)) 4 else 2) or changed
  } else {
    dirty = changed
  }
  val backgroundDefault = defaults and 2
  if (backgroundDefault != 0) {
    dirty = dirty or 0x30
  } else if ((changed and 0x70) == 0) {
    dirty = dirty or if (groupComposer.changed(backgroundColor)) 32 else 16
  }
  val contentDefault = defaults and 4
  if (contentDefault != 0) {
    dirty = dirty or 0x180
  } else if ((changed and 0x380) == 0) {
    dirty = dirty or if (groupComposer.changed(contentColor)) 256 else 128
  }
  val onBackDefault = defaults and 8
  if (onBackDefault != 0) {
    dirty = dirty or 0xc00
  } else if ((changed and 0x1c00) == 0) {
    dirty = dirty or if (groupComposer.changedInstance(onBack)) 2048 else 1024
  }
  if ((changed and 0xe000) == 0) {
    dirty = dirty or if ((defaults and 0x10) == 0 && groupComposer.changedFloat(elevation)) 16384 else 8192
  }
  if ((changed and 0x70000) == 0) {
    dirty = dirty or if ((defaults and 0x20) == 0 && groupComposer.changed(backIcon)) 131072 else 65536
  }
  val actionsDefault = defaults and 0x40
  if (actionsDefault != 0) {
    dirty = dirty or 0x180000
  } else if ((changed and 0x380000) == 0) {
    dirty = dirty or if (groupComposer.changedInstance(actions)) 1048576 else 524288
  }
  var background = backgroundColor
  var contentSpec = contentColor
  var back = onBack
  var elevationValue = elevation
  var icon = backIcon
  var actionsContent = actions
  if ((dirty and 0x2db6db) == 599186 && groupComposer.isSkipping()) {
    groupComposer.skipToGroupEnd()
  } else {
    groupComposer.startDefaults()
    if ((changed and 1) != 0 && !groupComposer.isDefaultsInvalid()) {
      groupComposer.skipToGroupEnd()
      if ((defaults and 0x10) != 0) {
        dirty = dirty and 0xe000.inv()
      }
      if ((defaults and 0x20) != 0) {
        dirty = dirty and 0x70000.inv()
      }
    } else {
      if (backgroundDefault != 0) {
        background = null
      }
      if (contentDefault != 0) {
        contentSpec = null
      }
      if (onBackDefault != 0) {
        back = null
      }
      if ((defaults and 0x10) != 0) {
        elevationValue = TopBarDefaults.elevation()
        dirty = dirty and 0xe000.inv()
      }
      if ((defaults and 0x20) != 0) {
        icon = BackArrow.of(AppIcons.filled())
        dirty = dirty and 0x70000.inv()
      }
      if (actionsDefault != 0) {
        actionsContent = TopBarSingletons.topBarActions()
      }
    }
    groupComposer.endDefaults()
    val style = rememberTopBarStyle(groupComposer)
    // A null colour falls back to the remembered theme style.
    val backgroundValue = background?.value ?: style.background
    val contentValue = contentSpec?.value ?: style.contentColor
    val backAction = back
    AppBars.topAppBar(
      title,
      null,
      if (backAction != null)
        ComposableLambdas.composableLambda(groupComposer, -1153063465) { innerComposer: Composer, innerChanged: Int ->
          if ((innerChanged and 0xb) == 2 && innerComposer.isSkipping()) {
            innerComposer.skipToGroupEnd()
          } else {
            // onBack's group (0x1c00, bits 10-12) shifted right by 9 lands in bits 1-3, the first
            // parameter; 0x6000 marks the fifth parameter, the content lambda, as code 6; 14
            // defaults the second to fourth parameters.
            IconButtons.iconButton(
              backAction, null, false, null,
              ComposableLambdas.composableLambda(
                innerComposer,
                1742613435,
                BackIconLambda(icon, style, dirty)
              ) as Function2<Composer, Int, Unit>,
              innerComposer,
              ((dirty shr 9) and 0xe) or 0x6000,
              14
            )
          }
        } as Function2<Composer, Int, Unit>
      else
        null,
      actionsContent,
      backgroundValue,
      contentValue,
      elevationValue,
      groupComposer,
      (dirty and 0xe) or ((dirty shr 9) and 0x1c00) or ((dirty shl 6) and 0x380000),
      2
    )
  }
  val scopeUpdateScope = groupComposer.endRestartGroup()
  if (scopeUpdateScope != null) {
    scopeUpdateScope.updateScope { restartComposer: Composer, _: Int ->
      // Recomputes the changed flags for the restarted call
      val flags = changed or 1
      val lowBits = 0x12492492 and flags
      val highBits = 0x24924924 and flags
      topBar(
        title, background, contentSpec, back, elevationValue, icon, actionsContent, restartComposer,
        (flags and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits),
        defaults
      )
    }
  }
}

private fun rememberTopBarStyle(composer: Composer): TopBarStyle {
  composer.startReplaceableGroup(1271987508)
  val translator = composer.consume(AppLocals.localTranslator()) as Translator
  val colors = composer.consume(AppLocals.localColors()) as ThemeColors
  composer.startReplaceableGroup(-492369756)
  // The style has no key, so it is built once per call site; later changes to the translator or
  // colours are not picked up here.
  var style = composer.rememberedValue()
  if (style === Composer.empty()) {
    val background = colors.topBarBackground()
    val contentColor = colors.topBarContent()
    val backLabel = translator.translate("general.back")
    style = TopBarStyle(background, contentColor, backLabel)
    composer.updateRememberedValue(style)
  }
  composer.endReplaceableGroup()
  val result = style as TopBarStyle
  composer.endReplaceableGroup()
  return result
}
