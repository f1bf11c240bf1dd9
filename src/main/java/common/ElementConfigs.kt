package common

typealias MarginConfig = Margins

/** The config of an element whose margin is read through margin() (a text's). */
abstract class ComponentConfig(margin: MarginConfig) : o.ElementSpec() {
    abstract fun margin(): MarginConfig
}

/** The config of a divider: its margins, given or not. */
abstract class DividerBase(margin: Margins?, extra: Any?) : o.ElementSpec() {
    open val margin: Margins? = margin
}
