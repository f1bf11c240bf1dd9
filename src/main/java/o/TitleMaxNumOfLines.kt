package o

/**
 * The array starts with 8 EntrySlot instances, one per slot, each created separately.
 */
class TitleMaxNumOfLines<K, V>(
    src: SlotSource<K, V>
) : EntryIteratorBase<K, V, Map.Entry<K, V>>(src, Array(8) { EntrySlot<K, V>() }) // pre-filled with 8 slot iterators
