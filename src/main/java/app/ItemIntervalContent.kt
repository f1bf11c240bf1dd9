/*
 * Holds an optional and a required index function plus a callback.
 */
package app

internal class ItemIntervalContent(
    override val firstFunction: ((Int) -> Any)?,
    override val secondFunction: (Int) -> Any,
    val callback: (NameId, Int, AvailableLocales, Int) -> Unit
) : HeaderProvider
