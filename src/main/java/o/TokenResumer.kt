package o

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Used to bridge between Firebase's callback & Coroutines for getting push token
 */
internal class TokenResumer(private val c: Continuation<String>) : (String) -> Unit {
    /**
     * Resumes the waiting coroutine with the token. A second resume on the same continuation would
     * throw.
     */
    override fun invoke(token: String) {
        c.resume(token)
    }
}
