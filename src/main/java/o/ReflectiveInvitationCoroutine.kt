package o

import android.graphics.Color
import android.widget.ExpandableListView
import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import java.lang.reflect.Method
import retrofit2.Response

/**
 * The invitations of an account, by its token: calls [app.ApiService.getWithQuery] and flattens
 * the [Response] into [NetworkResult] (an InvitationResponse on success).
 */
suspend fun NetworkRepository.getInvitations(invitationToken: String?): NetworkResult<*> {
    return try {
        // The path comes from a static method found by reflection and cached by key.
        val path: String = try {
            // The method is resolved once per key and then reused, so later calls skip the class
            // lookup below.
            var method = ReflectionCache.methods[-2065112669]
            if (method == null) {
                val group = ExpandableListView.getPackedPositionGroup(0L) + 32
                val alpha = Color.alpha(0).toChar()
                val packed = ExpandableListView.getPackedPositionForChild(0, 0)
                method = (ReflectionCache.resolveClass(
                    group,
                    alpha,
                    1531 - (if (packed < 0L) -1 else if (packed == 0L) 0 else 1)
                ) as Class<*>).getMethod("findIgnoreUnknownProperties")
                ReflectionCache.methods[-2065112669] = method
            }
            (method as Method).invoke(null) as String
        } catch (t: Throwable) {
            // Unwraps the exception from invoke so the outer catch reports the underlying cause;
            // throwables that are not Exceptions escape this function.
            throw t.cause ?: t
        }
        val query = mapOf("invitationToken" to invitationToken)
        val response = api.getWithQuery(path, query)
        if (response.isSuccessful) {
            // A successful response without a body makes !! throw, which the catch turns into
            // Error.
            NetworkResult.Success(response.body()!!)
        } else {
            NetworkResult.Error(
                IOException(response.errorBody()?.string()),
                response.raw().code
            )
        }
    } catch (e: Exception) {
        NetworkResult.Error(e)
    }
}
