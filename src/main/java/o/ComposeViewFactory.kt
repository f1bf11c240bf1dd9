/*
 * Returns a remembered object for the host view hierarchy, from inside a composition. It climbs
 * from the consumed local value to the nearest ViewGroup. If that group is in edit mode it returns
 * a JsonPOJOBuilder; otherwise it finds or adds a b2 child and returns an a9 built around it. Each
 * result is kept with rememberedValue and rebuilt only when its keys change, so repeated
 * recompositions get the same instance. Every return path must close the same replaceable groups
 * it opened, or the composer's group stack goes out of balance.
 */
package o

import android.view.View
import android.view.ViewGroup

class ComposeViewFactory(flag: Boolean, size: Float, state: d5<i8>) : dismissWithAnimation(flag, size, state) {

    override fun effectTypeIsVoIP(
        source: hideUniversalAppLabel,
        flag: Boolean,
        size: Float,
        state: d5<i8>,
        storeState: d5<Store>,
        composer: getAvailableLocales,
        n: Int
    ): setCloseButton {
        composer.startReplaceableGroup(331259447)
        composer.startReplaceableGroup(-1737891121)
        // Walk up from the current view until a ViewGroup is found.
        var view: Any? = composer.consume(oo.removeAppearanceStreamGenerator())
        // The loop ends at the first ancestor that is a ViewGroup; if the starting value already
        // is one, the loop body never runs.
        while (view !is ViewGroup) {
            val parent = (view as View).parent
            // A parent that is not a View, such as the root's view parent, stops the climb with an
            // IllegalArgumentException.
            require(parent is View) {
                "Couldn't find a valid parent for $view. Are you overriding LocalView and " +
                    "providing a View that is not attached to the view hierarchy?"
            }
            view = parent
        }
        val group = view as ViewGroup
        composer.endReplaceableGroup()
        composer.startReplaceableGroup(1643267286)
        if (group.isInEditMode) {
            composer.startReplaceableGroup(511388516)
            val sourceChanged = composer.changed(source)
            val selfChanged = composer.changed(this)
            var remembered = composer.rememberedValue()
            if (sourceChanged or selfChanged ||
                remembered === getAvailableLocales.Empty
            ) {
                remembered = JsonPOJOBuilder(flag, size, state, storeState)
                composer.updateRememberedValue(remembered)
            }
            composer.endReplaceableGroup()
            val instance = remembered as JsonPOJOBuilder
            // These two calls close the edit-mode check group and then the outermost group before
            // the early return, matching the two calls that close them on the normal path.
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            return instance
        }
        composer.endReplaceableGroup()
        // Reuse a b2 child of the group, or add a new one.
        var container: b2? = null
        // The first b2 child found wins, so later calls reuse the one added below instead of
        // adding another.
        for (index in 0 until group.childCount) {
            val child = group.getChildAt(index)
            if (child is b2) {
                container = child
                break
            }
        }
        if (container == null) {
            container = b2(group.context)
            group.addView(container)
        }
        composer.startReplaceableGroup(1618982084)
        val sourceChanged = composer.changed(source)
        val selfChanged = composer.changed(this)
        val containerChanged = composer.changed(container)
        var remembered = composer.rememberedValue()
        // A new a9 is built when source, this or container differ from the previous call. It is
        // also built when the stored value is
        // getAvailableLocales.Empty.
        if (sourceChanged or selfChanged or containerChanged ||
            remembered === getAvailableLocales.Empty
        ) {
            remembered = a9(flag, size, state, storeState, container)
            composer.updateRememberedValue(remembered)
        }
        composer.endReplaceableGroup()
        val instance = remembered as a9
        composer.endReplaceableGroup()
        return instance
    }
}
