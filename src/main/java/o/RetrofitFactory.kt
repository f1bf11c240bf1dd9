package o

import kotlin.jvm.functions.Function0
import retrofit2.Retrofit

public object RetrofitFactory : Function0<Any> {

    public override operator fun invoke(): Any {
        return create()
    }

    public fun create(): Retrofit {
      // Retrofit requires the base URL to end in a slash. The converter comes from
      // CameraInfoCache.
      return Retrofit.Builder()
          .baseUrl("https://www.eventplatform.example/")
          .client(ServiceLocator.okHttpClient)
          .addConverterFactory(CameraInfoCache.protoBufConverterFactory())
          .build()
    }
}
