package common

// The names under which the compiled-Compose code of this package calls Compose's own types.

typealias UiComposer = androidx.compose.runtime.Composer
typealias Composer = androidx.compose.runtime.Composer
typealias UiModifier = androidx.compose.ui.Modifier
typealias ValueState<T> = androidx.compose.runtime.MutableState<T>
typealias StateHolder<T> = androidx.compose.runtime.State<T>
typealias ColorValue = androidx.compose.ui.graphics.Color
typealias ScaffoldSheetState = androidx.compose.material.BottomSheetScaffoldState
typealias Modifier = androidx.compose.ui.Modifier
typealias State<T> = androidx.compose.runtime.State<T>
typealias ViewConfiguration = androidx.compose.ui.platform.ViewConfiguration
typealias TextOverflow = androidx.compose.ui.text.style.TextOverflow
typealias PagerState = androidx.compose.foundation.pager.PagerState
