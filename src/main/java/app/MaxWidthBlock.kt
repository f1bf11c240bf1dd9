/*
 * A singleton SizeBlock whose two overrides both forward to the measurable. intrinsicWidth passes
 * availableHeight through unchanged, and measure runs the constraints through
 * getDOUBLEdescriptors_jvm helpers on the way in and out.
 */
package app

import o.LocalAtomics_commonKt
import o.getDOUBLEdescriptors_jvm
import o.ld
import o.lq
import o.n2

private object MaxWidthBlock : SizeBlock {
    override fun intrinsicWidth(
        intrinsicMeasureScope: LocalAtomics_commonKt,
        intrinsicMeasurable: ld,
        availableHeight: Int
    ): Int = intrinsicMeasurable.BuiltInFictitiousFunctionClassFactory(availableHeight)

    /**
     * The packed Long constraints are never unpacked here; they are only handed on, so their
     * layout is left to the helpers.
     */
    override fun measure(
        measureScope: n2,
        measurable: lq,
        constraints: Long
    ): Long = getDOUBLEdescriptors_jvm.ProtoBufTypeBuilder_3.effectTypeIsVoIP(
        measurable.BuiltInFictitiousFunctionClassFactory(getDOUBLEdescriptors_jvm.OverwritingInputMerger(constraints)))
}
