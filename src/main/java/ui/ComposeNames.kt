package ui

// The names under which the compiled-Compose code of this package calls Compose's own types.

typealias UiComposer = androidx.compose.runtime.Composer
typealias ValueState<T> = androidx.compose.runtime.MutableState<T>
typealias StateHolder<T> = androidx.compose.runtime.State<T>
typealias DensityConverter = androidx.compose.ui.unit.Density
typealias UiColor = androidx.compose.ui.graphics.Color
