package o

import androidx.compose.runtime.staticCompositionLocalOf
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.MissingNode
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import androidx.compose.runtime.ProvidableCompositionLocal

// Each value is created by its factory when no other value is provided.
val missingJsonNode: ProvidableCompositionLocal<JsonNode> = staticCompositionLocalOf<JsonNode> { MissingNode.getInstance() }
val appBarLayoutBehavior: ProvidableCompositionLocal<AppBarLayoutBehavior> = staticCompositionLocalOf<AppBarLayoutBehavior> { LottieItemAnimation() }
val permissionCollection: ProvidableCompositionLocal<PermissionCollection> = staticCompositionLocalOf<PermissionCollection> { emptyPermissionCollection() }
val contrastModeHelper: ProvidableCompositionLocal<ContrastModeHelper> = staticCompositionLocalOf<ContrastModeHelper> { AppServices.contrastModeHelper }
/**
 * The default is whatever ThemeHelper.getInstance() returns at that point, not a ThemeHelper built
 * here.
 */
val themeHelper: ProvidableCompositionLocal<ThemeHelper> = staticCompositionLocalOf<ThemeHelper> { ThemeHelper.getInstance() }

/** The accents o.AppColorPalette's palettes read: the event's bar colours, also the top bars' own. */
val accentColors: ProvidableCompositionLocal<AccentColors> = staticCompositionLocalOf { AccentColors() }

/** The palette of the screen that provides it (o.AppColorPalette's standard or contrast-mode palette). */
val LocalAppColors: ProvidableCompositionLocal<AppColorPalette> = staticCompositionLocalOf { error("LocalAppColors is provided by the screen that reads it") }

/** The app's container, handed to the composables of a screen. */
val LocalDependencies: ProvidableCompositionLocal<app.Injection> = staticCompositionLocalOf { app.Injection }
