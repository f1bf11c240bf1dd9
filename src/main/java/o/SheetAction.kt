package o

/** What the scanner's user does: scans a code, moves the result sheet, picks a tab. */
sealed class SheetAction {
    data class ScanData(val data: String) : SheetAction()

    object Dismiss : SheetAction()

    object Expand : SheetAction()

    object Collapse : SheetAction()

    data class TabSelected(val index: Int) : SheetAction()
}
