/*
 * Default id is the high 64 bits of a random UUID.
 */
package core

import java.util.UUID

sealed class RandomIdentifier(val id: Long = UUID.randomUUID().mostSignificantBits)
