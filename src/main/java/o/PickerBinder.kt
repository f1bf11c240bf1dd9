/*
 * Resolves a PickerFragment from a DataRequest in bindProperties, which must run before
 * pickerFragment is read, and keeps the last selectable TimeSpan it was given.
 */
package o

abstract class PickerBinder(val fragment: PickerFragment) : PropertyBinder, SelectionTarget {
    lateinit var pickerFragment: PickerFragment
    @JvmField
    var selectable : TimeSpan? = null

    override fun bindProperties(holder: DataRequest) {
        pickerFragment = holder.resolve(useSite.typeKey()) as PickerFragment
    }

    override fun setSelectable(value: TimeSpan) {
        selectable = value
    }
}
