package o

import com.google.android.gms.tasks.OnSuccessListener

/**
 * Bridge between Firebase's callback & Kotlin lambda for getting push token
 */
internal class TokenSuccessListener(private val callback: (String) -> Unit) : OnSuccessListener<String> {
    /**
     * Passes the token to the callback unchanged, on whatever thread Firebase delivers it.
     */
    override fun onSuccess(res: String) = callback.invoke(res)
}
