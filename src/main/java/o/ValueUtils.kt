/*
 * Returns a measurable's payload when its data is PayloadData, else null.
 */
package o

fun Measurable.payloadOf(): Any? = when (val data = this.data) {
    is PayloadData -> data.payload
    else -> null
}
