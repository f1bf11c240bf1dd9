package o

/** Holds a shared observable value and a per-instance flag. */
class SharedState : StateHolder
{
    @JvmField
    val active: MutableValue<Boolean> = mutableValueOf(false)

    companion object
    {
        // One value is shared by every instance; update always replaces its wrapper.
        @JvmField
        var current: MutableValue<IntValue> = mutableValueOf(IntValue(0))

        /** Replaces the shared value. */
        @JvmStatic
        fun update(newValue: Int)
        {
            current.value = IntValue(newValue)
        }
    }
}
