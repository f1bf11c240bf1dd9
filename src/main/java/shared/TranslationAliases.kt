package shared

// The app's translations, app.TranslationProvider, under the names this package's callers use.
typealias TranslationHelper = app.TranslationProvider
typealias Localizer = app.TranslationProvider
typealias StringResources = app.TranslationProvider
