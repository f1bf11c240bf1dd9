package o

@Suppress("UNCHECKED_CAST")
class FeedCommentComposableKtFeedCommentlambda51lambda48lambda24inlinedfilterIsInstance1<K, V> :
    MutableMap<K, V>, ee {
    /**
     * The record starts with e4.ProtoBufTypeBuilder(), the same value clear() installs, so a new
     * map and a cleared one begin with that value.
     */
    private var effectTypeIsVoIP_4: ed =
        FeedCommentComposableKtFeedCommentlambda51lambda48lambda24inlinedfilterIsInstance1.ProtoBufTypeBuilder<K, V>(
            e4.ProtoBufTypeBuilder()
        )

    override val entries: MutableSet<MutableMap.MutableEntry<K, V>> =
        accessCollapsingToolbar_Kz89sswlambda11(this)
    override val keys: MutableSet<K> = f7(this)
    override val values: MutableCollection<V> = f8(this)

    override fun ProtoBufTypeBuilder(): ed = effectTypeIsVoIP_4

    override fun ProtoBufTypeBuilder(value: ed) {
        // The cast makes a record of any other ed subclass fail here with a ClassCastException
        // instead of failing on a later read.
        effectTypeIsVoIP_4 = value as ProtoBufTypeBuilder<K, V>
    }

    override fun containsKey(key: K): Boolean =
        (f6.effectTypeIsVoIP(effectTypeIsVoIP_4 as ProtoBufTypeBuilder<K, V>, this) as ProtoBufTypeBuilder<K, V>)
            .ProtoBufTypeBuilder.containsKey(key)

    override fun containsValue(value: V): Boolean =
        (f6.effectTypeIsVoIP(effectTypeIsVoIP_4 as ProtoBufTypeBuilder<K, V>, this) as ProtoBufTypeBuilder<K, V>)
            .ProtoBufTypeBuilder.containsValue(value)

    override fun get(key: K): V? =
        (f6.effectTypeIsVoIP(effectTypeIsVoIP_4 as ProtoBufTypeBuilder<K, V>, this) as ProtoBufTypeBuilder<K, V>)
            .ProtoBufTypeBuilder[key]

    override fun isEmpty(): Boolean =
        (f6.effectTypeIsVoIP(effectTypeIsVoIP_4 as ProtoBufTypeBuilder<K, V>, this) as ProtoBufTypeBuilder<K, V>)
            .ProtoBufTypeBuilder.isEmpty()

    // modifications of the map happen in an optimistic loop; first we merge
    // our changes to a copy of the map we last read, then we try to publish the
    // merged map. if we could not due to other concurrently running transactions,
    // we try again.
    override fun put(key: K, value: V): V? {
        do {
            var oldValue: V?
            var oldMap: ck<K, out V>
            var oldModification: Int
            // The map and its count are read together under this lock, so oldModification always
            // matches the oldMap it was taken with.
            synchronized(accessCollapsingToolbar_Kz89sswlambda10.effectTypeIsVoIP()) {
                val stateMapRecord =
                    f6.effectTypeIsVoIP(effectTypeIsVoIP_4 as ProtoBufTypeBuilder<K, V>) as ProtoBufTypeBuilder<K, V>
                oldMap = stateMapRecord.ProtoBufTypeBuilder
                oldModification = stateMapRecord.effectTypeIsVoIP
            }
            val mutableMap = oldMap.findIgnoreUnknownProperties()
            oldValue = (mutableMap as MutableMap<K, V>).put(key, value)
            val map = mutableMap.ProtoBufTypeBuilder()
            if (map == oldMap) {
                // the map was unchanged by the operation (because our change did not result
                // in any modification of the map)
                return oldValue
            }
            val current = effectTypeIsVoIP_4 as ProtoBufTypeBuilder<K, V>
            f6.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2()
            val snapshot: f5
            // Writers always take f6.scheduleImpl() first and then
            // accessCollapsingToolbar_Kz89sswlambda10.effectTypeIsVoIP(). Keeping this lock order
            // the same in every writer avoids deadlock.
            val installed = synchronized(f6.scheduleImpl()) {
                snapshot = f5.ProtoBufTypeBuilder.ProtoBufTypeBuilder()
                val stateMapRecord =
                    f6.findIgnoreUnknownProperties(current, this, snapshot) as ProtoBufTypeBuilder<K, V>
                synchronized(accessCollapsingToolbar_Kz89sswlambda10.effectTypeIsVoIP()) {
                    // The new map is published only if no other write has raised the count since
                    // it was read. For example, if the count read was 3 and another put raised it
                    // to 4, the check fails. The loop then rereads and applies the put again to
                    // the newer map.
                    if (stateMapRecord.effectTypeIsVoIP == oldModification) {
                        stateMapRecord.ProtoBufTypeBuilder = map
                        // Every published write raises the count by one, which lets the check
                        // above detect a concurrent write.
                        stateMapRecord.effectTypeIsVoIP++
                        true
                    } else false
                }
            }
            // This runs after both locks are released and on every pass, including a pass whose
            // publish failed.
            f6.native_onBookmarkMouseUpEvent(snapshot, this)
            // On failure the loop rereads the map and count, then repeats the whole edit.
            if (installed) return oldValue
        } while (true)
    }

    // modifications of the map happen in an optimistic loop; first we merge
    // our changes to a copy of the map we last read, then we try to publish the
    // merged map. if we could not due to other concurrently running transactions,
    // we try again.
    override fun putAll(from: Map<out K, V>) {
        do {
            var oldMap: ck<K, out V>
            var oldModification: Int
            synchronized(accessCollapsingToolbar_Kz89sswlambda10.effectTypeIsVoIP()) {
                val stateMapRecord =
                    f6.effectTypeIsVoIP(effectTypeIsVoIP_4 as ProtoBufTypeBuilder<K, V>) as ProtoBufTypeBuilder<K, V>
                oldMap = stateMapRecord.ProtoBufTypeBuilder
                oldModification = stateMapRecord.effectTypeIsVoIP
            }
            val mutableMap = oldMap.findIgnoreUnknownProperties()
            (mutableMap as MutableMap<K, V>).putAll(from)
            val map = mutableMap.ProtoBufTypeBuilder()
            if (map == oldMap) {
                // the map was unchanged by the operation (because our change did not result
                // in any modification of the map)
                return
            }
            val current = effectTypeIsVoIP_4 as ProtoBufTypeBuilder<K, V>
            f6.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2()
            val snapshot: f5
            val installed = synchronized(f6.scheduleImpl()) {
                snapshot = f5.ProtoBufTypeBuilder.ProtoBufTypeBuilder()
                val stateMapRecord =
                    f6.findIgnoreUnknownProperties(current, this, snapshot) as ProtoBufTypeBuilder<K, V>
                synchronized(accessCollapsingToolbar_Kz89sswlambda10.effectTypeIsVoIP()) {
                    if (stateMapRecord.effectTypeIsVoIP == oldModification) {
                        stateMapRecord.ProtoBufTypeBuilder = map
                        stateMapRecord.effectTypeIsVoIP++
                        true
                    } else false
                }
            }
            f6.native_onBookmarkMouseUpEvent(snapshot, this)
            if (installed) return
        } while (true)
    }

    // modifications of the map happen in an optimistic loop; first we merge
    // our changes to a copy of the map we last read, then we try to publish the
    // merged map. if we could not due to other concurrently running transactions,
    // we try again.
    override fun remove(key: K): V? {
        do {
            var oldValue: V?
            var oldMap: ck<K, out V>
            var oldModification: Int
            synchronized(accessCollapsingToolbar_Kz89sswlambda10.effectTypeIsVoIP()) {
                val stateMapRecord =
                    f6.effectTypeIsVoIP(effectTypeIsVoIP_4 as ProtoBufTypeBuilder<K, V>) as ProtoBufTypeBuilder<K, V>
                oldMap = stateMapRecord.ProtoBufTypeBuilder
                oldModification = stateMapRecord.effectTypeIsVoIP
            }
            val mutableMap = oldMap.findIgnoreUnknownProperties()
            oldValue = (mutableMap as MutableMap<K, V>).remove(key)
            val map = mutableMap.ProtoBufTypeBuilder()
            if (map == oldMap) {
                // the map was unchanged by the operation (because our change did not result
                // in any modification of the map, for example because it removes a key which
                // was not in the map to begin with)
                return oldValue
            }
            val current = effectTypeIsVoIP_4 as ProtoBufTypeBuilder<K, V>
            f6.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2()
            val snapshot: f5
            val installed = synchronized(f6.scheduleImpl()) {
                snapshot = f5.ProtoBufTypeBuilder.ProtoBufTypeBuilder()
                val stateMapRecord =
                    f6.findIgnoreUnknownProperties(current, this, snapshot) as ProtoBufTypeBuilder<K, V>
                synchronized(accessCollapsingToolbar_Kz89sswlambda10.effectTypeIsVoIP()) {
                    if (stateMapRecord.effectTypeIsVoIP == oldModification) {
                        stateMapRecord.ProtoBufTypeBuilder = map
                        stateMapRecord.effectTypeIsVoIP++
                        true
                    } else false
                }
            }
            f6.native_onBookmarkMouseUpEvent(snapshot, this)
            if (installed) return oldValue
        } while (true)
    }

    /**
     * There is no retry loop or count check here. clear overwrites whatever map is current,
     * including one written after the read above.
     */
    override fun clear() {
        val stateMapRecord =
            f6.effectTypeIsVoIP(effectTypeIsVoIP_4 as ProtoBufTypeBuilder<K, V>) as ProtoBufTypeBuilder<K, V>
        val emptyMap: ck<K, V> = e4.ProtoBufTypeBuilder()
        // only publish a new record when the map is not already the empty one
        if (emptyMap !== stateMapRecord.ProtoBufTypeBuilder) {
            val current = effectTypeIsVoIP_4 as ProtoBufTypeBuilder<K, V>
            f6.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2()
            val snapshot: f5
            synchronized(f6.scheduleImpl()) {
                snapshot = f5.ProtoBufTypeBuilder.ProtoBufTypeBuilder()
                val writableRecord =
                    f6.findIgnoreUnknownProperties(current, this, snapshot) as ProtoBufTypeBuilder<K, V>
                synchronized(accessCollapsingToolbar_Kz89sswlambda10.effectTypeIsVoIP()) {
                    writableRecord.ProtoBufTypeBuilder = emptyMap
                    // The count still rises, so a put, putAll or remove that read before this
                    // clear fails its check and retries against the empty map.
                    writableRecord.effectTypeIsVoIP++
                }
            }
            f6.native_onBookmarkMouseUpEvent(snapshot, this)
        }
    }

    /**
     * Returns the count of the record read here. Each put, putAll, remove or clear that publishes
     * a map raises it by one.
     */
    internal fun BuiltInFictitiousFunctionClassFactory(): Int =
        (f6.effectTypeIsVoIP(effectTypeIsVoIP_4 as ProtoBufTypeBuilder<K, V>, this) as ProtoBufTypeBuilder<K, V>)
            .effectTypeIsVoIP

    override val size: Int
        get() = (f6.effectTypeIsVoIP(effectTypeIsVoIP_4 as ProtoBufTypeBuilder<K, V>, this) as ProtoBufTypeBuilder<K, V>)
            .ProtoBufTypeBuilder.size

    // holds the map of one snapshot together with its modification count
    class ProtoBufTypeBuilder<K, V>(var ProtoBufTypeBuilder: ck<K, out V>) : ed() {
        /**
         * The copy made by the no-argument ProtoBufTypeBuilder() below carries only the map, so
         * its count starts at 0.
         */
        var effectTypeIsVoIP = 0

        /**
         * Map and count are copied under the same lock the writers use, so a reader holding that
         * lock never sees one field updated without the other.
         */
        override fun ProtoBufTypeBuilder(ed1: ed) {
            val record = ed1 as ProtoBufTypeBuilder<K, V>
            synchronized(accessCollapsingToolbar_Kz89sswlambda10.effectTypeIsVoIP()) {
                this.ProtoBufTypeBuilder = record.ProtoBufTypeBuilder
                this.effectTypeIsVoIP = record.effectTypeIsVoIP
            }
        }

        override fun ProtoBufTypeBuilder(): ed =
            FeedCommentComposableKtFeedCommentlambda51lambda48lambda24inlinedfilterIsInstance1.ProtoBufTypeBuilder<K, V>(
                this.ProtoBufTypeBuilder
            )
    }
}
