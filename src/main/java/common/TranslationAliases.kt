package common

// The app's translations, app.TranslationProvider, under the names this package's callers use.
typealias TranslationHelper = app.TranslationProvider
typealias TrHelper = app.TranslationProvider
typealias Translator = app.TranslationProvider
typealias TranslationProvider = app.TranslationProvider
typealias Translations = app.TranslationProvider
typealias StringResources = app.TranslationProvider
