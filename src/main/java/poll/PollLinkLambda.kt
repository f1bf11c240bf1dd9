package poll

import kotlin.Unit
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda
import o.getAvailableLocales
import o.glGetBufferParameteriv

class PollLinkLambda(private val data: PollData) : Lambda<Unit>(3), Function3<glGetBufferParameteriv, getAvailableLocales, Int, Unit> {

    override fun invoke(scope: glGetBufferParameteriv, composer: getAvailableLocales, changed: Int) {
        // The link is read once into a local so the null check and the use see the same value.
        // Nothing is drawn when it is null.
        val link = data.link
        if (link != null) {
            PollComposables.LinkRow(link.label, link.target, composer, 0)
        }
    }
}
