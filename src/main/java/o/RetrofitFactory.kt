package o

import kotlin.jvm.functions.Function0
import com.prirero.android.utils.ObjectMapperFactory
import common.ServerConfig
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

public object RetrofitFactory : Function0<Any> {

    public override operator fun invoke(): Any {
        return create()
    }

    public fun create(): Retrofit {
      // Retrofit requires the base URL to end in a slash. The converter is Jackson's, on the
      // app's one ObjectMapper.
      return Retrofit.Builder()
          .baseUrl(ServerConfig.getBaseUrl())
          .client(ServiceLocator.okHttpClient)
          .addConverterFactory(JacksonConverterFactory.create(ObjectMapperFactory.getObjectMapper()))
          .build()
    }
}
