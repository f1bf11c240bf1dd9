package o

import kotlin.jvm.functions.Function0
import retrofit2.Retrofit

public object ApiRetrofitFactory : Function0<Any> {

    public override operator fun invoke(): Any {
        return create()
    }

    public fun create(): Retrofit {
      // Keeps the default retrofit's base URL and converters but sends calls through
      // downloadClient.
      return ServiceLocator.defaultRetrofit.newBuilder().client(ServiceLocator.downloadClient).build()
    }
}
