package o

/** The app's shortcut info, which app.Injection holds as its shortcutInfo; it carries no values. */
class ShortcutInfo
