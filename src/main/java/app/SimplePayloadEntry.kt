/*
 * Wraps a ready Payload and returns that same instance from payload().
 */
package app

private class SimplePayloadEntry internal constructor(private val deserialize: Payload) :
    PayloadEntry() {
    override fun payload(): Payload = deserialize
}
