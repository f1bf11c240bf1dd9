/*
 * Holds a selection handle with its position and gives it value equality: two instances are equal
 * only when they hold the same handle instance and equal positions, and the hash combines those
 * same two fields.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ui

import androidx.compose.foundation.text.Handle
import kotlin.jvm.internal.DefaultConstructorMarker
import androidx.compose.ui.geometry.Offset

internal class HandleInfo private constructor(
    @JvmField val handle: Handle,
    val position: Offset,
) {

    /**
     * The marker argument is ignored, and this only forwards to the private constructor.
     */
    constructor(handle: Handle, position: Offset, marker: DefaultConstructorMarker?) : this(handle, position)

    override fun toString(): String {
        return "BaseAudioDeviceAudioSettings(findIgnoreUnknownProperties=" + handle + ", effectTypeIsVoIP=" + position.toString() + ')'
    }

    override fun hashCode(): Int {
        return (handle.hashCode() * 31) + position.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is HandleInfo) {
            return false
        }
        // Handles are compared by reference before positions are compared.
        if (handle !== other.handle) {
            return false
        }
        return position == other.position
    }
}
