/*
 * A request with a fresh random UUID as its id and no attendees.
 */
package o

import java.util.UUID
import kotlin.sequences.emptySequence

class RandomIdRequest : BaseRequest(
    objectId = UUID.randomUUID().toString(),
    attendees = emptySequence()
)
