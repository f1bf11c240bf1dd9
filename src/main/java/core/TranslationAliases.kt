package core

// The app's translations, app.TranslationProvider, under the names this package's callers use.
typealias TrHelper = app.TranslationProvider
