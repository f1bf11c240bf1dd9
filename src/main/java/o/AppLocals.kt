package o

import androidx.compose.runtime.staticCompositionLocalOf
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.MissingNode
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper

// Each value is created by its factory when no other value is provided.
val missingJsonNode: LocalValue<JsonNode> = staticCompositionLocalOf<JsonNode> { MissingNode.getInstance() }
val appBarLayoutBehavior: LocalValue<AppBarLayoutBehavior> = staticCompositionLocalOf<AppBarLayoutBehavior> { LottieItemAnimation() }
val permissionCollection: LocalValue<PermissionCollection> = staticCompositionLocalOf<PermissionCollection> { processProductResult() }
val contrastModeHelper: LocalValue<ContrastModeHelper> = staticCompositionLocalOf<ContrastModeHelper> { AppServices.contrastModeHelper }
/**
 * The default is whatever ThemeHelper.getInstance() returns at that point, not a ThemeHelper built
 * here.
 */
val themeHelper: LocalValue<ThemeHelper> = staticCompositionLocalOf<ThemeHelper> { ThemeHelper.getInstance() }

/** The accents o.AppColorPalette's palettes read: the event's bar colours, also the top bars' own. */
val accentColors: LocalValue<AccentColors> = staticCompositionLocalOf { AccentColors() }

/** The palette of the screen that provides it (o.AppColorPalette's standard or contrast-mode palette). */
val LocalAppColors: LocalValue<AppColorPalette> = staticCompositionLocalOf { error("LocalAppColors is provided by the screen that reads it") }

/** The app's container, handed to the composables of a screen. */
val LocalDependencies: LocalValue<app.Injection> = staticCompositionLocalOf { app.Injection }
