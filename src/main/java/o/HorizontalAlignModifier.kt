/*
 * Supplies layout parent data holding a horizontal alignment; equality, hashing and the string
 * form all depend only on the stored horizontal value.
 */
package o

import o.ek

class HorizontalAlignModifier(
    private val horizontal: ek.BuiltInFictitiousFunctionClassFactory,
    inspectorInfo: (InspectionInfo) -> Unit
) : InspectionInfoHolder(inspectorInfo), ParentDataProvider {

    override fun BuiltInFictitiousFunctionClassFactory(density: DensityConverter, parentData: Any?): Any {
        // Parent data of any other type, or null, is replaced by a fresh LayoutParentData, so only
        // an existing LayoutParentData keeps its other settings.
        val data = parentData as? LayoutParentData ?: LayoutParentData()
        data.alignment = AxisAlignment.fromHorizontal(horizontal)
        return data
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherModifier = other as? HorizontalAlignModifier ?: return false
        return horizontal == otherModifier.horizontal
    }

    override fun hashCode(): Int {
        return horizontal.hashCode()
    }

    override fun toString(): String {
        return "HorizontalAlignModifier(horizontal=$horizontal)"
    }
}
