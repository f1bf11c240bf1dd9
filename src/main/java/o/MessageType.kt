package o

/** How a screen's message shows (o.BaseFragmentView.showMessage, the bottom bar's snackbar). */
enum class MessageType { DEFAULT }
