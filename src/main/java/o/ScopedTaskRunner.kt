package o

import kotlinx.coroutines.launch

fun ScopedTask.scrollTo(position: Int) {
    // Returns at once; the scroll runs in scope and stops if the scope is cancelled.
    scope.launch {
        val target = state
        // For example, position 10 from current 4 scrolls by 6.
        val spec = AnimationSpecs.defaultSpec()
        // Scroll by the distance between the requested and the current position
        ScrollAnimations.animateScrollBy(
            target,
            position - ((target.valueState as ValueState<*>).value as Number).toInt(),
            spec
        )
    }
}
