package o

import kotlin.jvm.functions.Function0
import okhttp3.Authenticator
import retrofit2.Retrofit

public object NoAuthRetrofitFactory : Function0<Any> {

    public override operator fun invoke(): Any {
        return create()
    }

    public fun create(): Retrofit {
      // Copies the default retrofit but swaps in a client whose authenticator never retries 401s.
      return ServiceLocator.defaultRetrofit
          .newBuilder()
          .client(ServiceLocator.okHttpClient.newBuilder().authenticator(Authenticator.NONE).build())
          .build()
    }
}
