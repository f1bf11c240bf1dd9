package o

import kotlin.jvm.functions.Function0

public object ScalingSettingsFactory : Function0<Any> {

    public override operator fun invoke(): Any {
        return create()
    }

    public fun create(): ScalingSettings {
      // This ApiService comes from settingsRetrofit, unlike the default retrofit used by
      // Repository.
      return ScalingSettings(ServiceLocator.defaultRetrofit.create(ApiService::class.java))
    }
}
