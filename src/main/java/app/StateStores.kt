/*
 * Remembers a StateStore and animated value entries across recompositions. Each function brackets
 * its work in matching start and end replaceable groups, so the group calls must stay balanced.
 * rememberStateHolder creates an Entry once. A side effect rebuilds the entry's animation when the
 * start or end value changes. A disposable effect adds the entry to the owner's nodes and removes
 * it on release. floatStateHolder uses this with a fixed start of 0.0f.
 */
package app

import androidx.compose.runtime.Composer

fun rememberStateStore(composer: Composer): StateStore {
    composer.startReplaceableGroup(-840193660)
    composer.startReplaceableGroup(-492369756)
    var store = composer.rememberedValue()
    // Composer.Empty means nothing was remembered yet, so the store is created on the first
    // composition only and is reused afterwards.
    if (store === androidx.compose.runtime.Composer.Empty) {
        store = StateStore()
        composer.updateRememberedValue(store)
    }
    composer.endReplaceableGroup()
    val stateStore = store as StateStore
    // init runs on every call, not only when the store is created.
    stateStore.init(composer, 8)
    composer.endReplaceableGroup()
    return stateStore
}

fun <T, V : ValueVector> rememberStateHolder(
    owner: StateStore,
    initial: T,
    value: T,
    policy: ValueConverter<T, V>,
    serializer: RepeatSpec<T>,
    composer: Composer
): StateHolder<T> {
    composer.startReplaceableGroup(-1695411770)
    composer.startReplaceableGroup(-492369756)
    var remembered = composer.rememberedValue()
    if (remembered === androidx.compose.runtime.Composer.Empty) {
        val spec = serializer as AnimSpec
        remembered = owner.Entry(initial, value, policy, spec)
        composer.updateRememberedValue(remembered)
    }
    composer.endReplaceableGroup()
    val entry = remembered as StateStore.Entry<T, V>
    // Restarts the entry's animation whenever the start or end value changed.
    ActionBarVisibility.sideEffect({
        if (!(initial == entry.key) || !(value == entry.value)) {
            val spec = serializer as AnimSpec
            entry.key = initial
            entry.value = value
            entry.policy = spec
            val converter = entry.serializer
            entry.state = TargetAnimation(spec, converter, initial, value)
            // Setting the owner's flag and marking the entry dirty and uninitialized tells the
            // store that this entry changed.
            entry.owner.flag.set(true)
            entry.initialized = false
            entry.dirty = true
        }
    }, composer)
    // Registers the entry with its store and removes it again when disposed.
    ActionBarVisibility.disposableEffect(entry, {
        owner.nodes.add(entry)
        owner.flag.set(true)
        object : Refreshable {
            override fun release() {
                val nodes = owner.nodes
                val i = nodes.indexOf(entry)
                // The removal is guarded, so a release for an entry that is already gone does
                // nothing.
                if (i >= 0) {
                    nodes.removeAt(i)
                }
            }
        }
    }, composer)
    composer.endReplaceableGroup()
    return entry as StateHolder<T>
}

fun floatStateHolder(
    owner: StateStore, target: Float, serializer: RepeatSpec<Float>, composer: Composer
): StateHolder<Float> {
    composer.startReplaceableGroup(469472752)
    // Because the start value is always 0.0f, only a change of target triggers the rebuild, and
    // each rebuild starts again from 0.0f.
    val holder = rememberStateHolder(
        owner, 0.0f, target, Converters.floatConverter(Float.Companion), serializer, composer)
    composer.endReplaceableGroup()
    return holder
}
