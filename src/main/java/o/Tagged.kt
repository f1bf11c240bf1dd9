/*
 * A closed tag hierarchy: either a plain tag or a wrapper holding one.
 */
package o

sealed interface Tagged : TagBase {
    class Plain : Tagged
    class Wrapper(val plain: Plain) : Tagged
}
