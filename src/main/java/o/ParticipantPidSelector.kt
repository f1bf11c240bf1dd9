/*
 * Returns the given participant's pid as an untyped value.
 */
package o

import com.prirero.android.ui.livestream.model.Participant

internal object ParticipantPidSelector : Function1<Participant, Any> {
    override fun invoke(it: Participant): Any {
        return it.pid
    }
}
