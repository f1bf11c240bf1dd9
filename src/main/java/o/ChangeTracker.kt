package o

class ChangeTracker(supplier: BooleanSupplier<out Any?>, private val parent: ChangeTracker?) {
    private val source: BooleanSupplier<Any?>
    @JvmField
    val initial: Any?

    init {
        source = supplier as BooleanSupplier<Any?>
        // Captured once; hasChanged compares by identity, so an equal new instance still counts as
        // changed.
        this.initial = supplier.get()
    }

    /** True if the source no longer holds the initial instance, or the parent has changed. */
    fun hasChanged(): Boolean = source.get() !== initial || parent != null && parent.hasChanged()
}
