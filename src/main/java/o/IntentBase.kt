package o

/** What the diagnostics screen asks its view model to do: a row tapped, set or toggled. */
abstract class IntentBase
