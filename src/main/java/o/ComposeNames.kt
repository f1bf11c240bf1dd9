package o

// The names under which the compiled-Compose code of this package calls Compose's own types.

typealias getAvailableLocales = androidx.compose.runtime.Composer
typealias UiComposer = androidx.compose.runtime.Composer
typealias ComposeContext = androidx.compose.runtime.Composer
typealias GroupComposer = androidx.compose.runtime.Composer
typealias Composer = androidx.compose.runtime.Composer

typealias en = androidx.compose.ui.Modifier
typealias UiModifier = androidx.compose.ui.Modifier
typealias Modifier = androidx.compose.ui.Modifier

typealias fold<T> = androidx.compose.runtime.MutableState<T>
typealias ValueState<T> = androidx.compose.runtime.MutableState<T>
typealias d5<T> = androidx.compose.runtime.State<T>
typealias StateHolder<T> = androidx.compose.runtime.State<T>

typealias i8 = androidx.compose.ui.graphics.Color
typealias ColorValue = androidx.compose.ui.graphics.Color
typealias y9 = androidx.compose.ui.unit.Density
typealias DensityConverter = androidx.compose.ui.unit.Density
typealias ScreenDensity = androidx.compose.ui.unit.Density
typealias qc = androidx.compose.ui.platform.ViewConfiguration
typealias ek = androidx.compose.ui.Alignment
typealias includeValue = androidx.compose.foundation.layout.Arrangement
typealias xe = androidx.compose.ui.unit.IntOffset
typealias BaseMarker = androidx.compose.ui.layout.LayoutModifier
typealias ConfigHolder = androidx.compose.ui.platform.InspectorInfo
typealias UiColor = androidx.compose.ui.graphics.Color
typealias rg = androidx.compose.ui.semantics.SemanticsPropertyReceiver
typealias onRequestSendAccessibilityEvent = androidx.compose.foundation.layout.RowScope
typealias maxBy_JOV_ifY = androidx.compose.foundation.layout.ColumnScope
typealias ArrayHolder = androidx.compose.foundation.MutatorMutex
typealias PagerState = androidx.compose.foundation.pager.PagerState
typealias Alignment = androidx.compose.ui.Alignment
typealias LocalValue<T> = androidx.compose.runtime.ProvidableCompositionLocal<T>
typealias AnimatableValue = androidx.compose.ui.graphics.Color
typealias AnnotatedText = androidx.compose.ui.text.TextStyle
