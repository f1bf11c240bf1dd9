package o

/** The filter panel's theme holder, which FilterPanel loads with itself; it holds nothing yet. */
object PanelTheme
