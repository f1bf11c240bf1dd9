/*
 * Holds an id and a DividerConfig, passing the config to Element with nulls in its other two
 * slots.
 */
package o

import common.DividerConfig

/**
 * Data class equality, hashing and copy use only id and config.
 */
data class DividerElement(
    override val id: String,
    @JvmField val config: DividerConfig
) : Element(id, null, config, null)
