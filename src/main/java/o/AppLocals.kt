package o

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.MissingNode
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper

// Each value is created by its factory when no other value is provided.
val missingJsonNode: LocalValue<JsonNode> = StaticLocalValue<JsonNode> { MissingNode.getInstance() }
val appBarLayoutBehavior: LocalValue<AppBarLayoutBehavior> = StaticLocalValue<AppBarLayoutBehavior> { LottieItemAnimation() }
val permissionCollection: LocalValue<PermissionCollection> = StaticLocalValue<PermissionCollection> { processProductResult() }
val contrastModeHelper: LocalValue<ContrastModeHelper> = StaticLocalValue<ContrastModeHelper> { setBitmapMatrix() }
/**
 * The default is whatever ThemeHelper.getInstance() returns at that point, not a ThemeHelper built
 * here.
 */
val themeHelper: LocalValue<ThemeHelper> = StaticLocalValue<ThemeHelper> { ThemeHelper.getInstance() }
