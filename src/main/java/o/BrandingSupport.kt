package o

import app.Injection
import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

/** The app-wide scope that BrandingManager loads in. */
object ApplicationScope {
    val scope: CoroutineScope get() = Injection.scope
}

/** Where BrandingManager fetches the branding from, and the dispatcher it fetches on. */
interface BrandingSource {
    val ioDispatcher: CoroutineDispatcher

    suspend fun fetchBranding(): NetworkResult<Map<String, Any>>
}

/** The last branding computed, null until the first. */
class BrandingCache<T> {
    @Volatile
    private var value: T? = null

    fun getValue(): T? = value

    fun compute(newValue: T) {
        value = newValue
    }
}
