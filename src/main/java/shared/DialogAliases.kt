package shared

// Material's alert dialog builder under the names this package's callers use.
typealias DialogBuilder = com.google.android.material.dialog.MaterialAlertDialogBuilder
typealias ThemedDialogBuilder = com.google.android.material.dialog.MaterialAlertDialogBuilder

// Material's snackbar, which the sync screen dismisses once the event is loaded.
typealias ConnectivitySnackbar = com.google.android.material.snackbar.Snackbar
