/*
 * Creates a ParticipantsService proxy from ServiceLocator.retrofit, so its calls use that
 * Retrofit's base URL, client and converters.
 */
package o

import com.prirero.android.attendancescanner.api.participants.ParticipantsService
import kotlin.jvm.functions.Function0

public object ParticipantsServiceFactory : Function0<Any> {

    public override operator fun invoke(): Any {
        return create()
    }

    public fun create(): ParticipantsService {
      return ServiceLocator.retrofit.create(ParticipantsService::class.java)
    }
}
