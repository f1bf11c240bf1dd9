/*
 * Single shared holder built from a default IntQuad and null.
 */
package common

internal object NopNameTransformerHolder : IntQuadHolder(IntQuad(), null)
