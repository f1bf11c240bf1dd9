package app

/*
 * Values that app.Injection builds lazily, each through its factory. No code in the sources reads
 * a member of them; they are built as the container names them.
 */

typealias ShortcutsHelper = o.ShortcutInfo

typealias ShortcutsHelperFactory = o.ShortcutInfoFactory

class ObjectSerializer

object ObjectSerializerFactory {
    fun create(): ObjectSerializer = ObjectSerializer()
}

class FeedImageLoader

object FeedImageFactory {
    fun create(): FeedImageLoader = FeedImageLoader()
}

class TransactionHandler

object OnTransactFactory {
    fun create(): TransactionHandler = TransactionHandler()
}

class ThreadContextProvider

object ThreadContextFactory {
    fun create(): ThreadContextProvider = ThreadContextProvider()
}

class JsonWriteSettings

object JsonWriteFeatureFactory {
    fun create(): JsonWriteSettings = JsonWriteSettings()
}

class PojoSettings

object PojoSettingsFactory {
    fun create(): PojoSettings = PojoSettings()
}

class EnhancementInfo

object EnhancementInfoFactory {
    fun create(): EnhancementInfo = EnhancementInfo()
}

class AnnotationsProvider

object AnnotationsFactory {
    fun create(): AnnotationsProvider = AnnotationsProvider()
}

class PrimitiveArrayReader

object PrimitiveArrayDeserializersFactory {
    fun create(): PrimitiveArrayReader = PrimitiveArrayReader()
}

class FlowSource

object FlowSourceFactory {
    fun create(): FlowSource = FlowSource()
}

class OffscreenPageLimit

object OffscreenPageLimitFactory {
    fun create(): OffscreenPageLimit = OffscreenPageLimit()
}

/** The clock of the app: now() is the current time in milliseconds. */
open class TimeProvider {
    open fun currentTimeMillis(): Long = System.currentTimeMillis()

    companion object {
        @JvmStatic
        fun now(): Long = System.currentTimeMillis()
    }
}

object TimeProviderFactory {
    fun create(): TimeProvider = TimeProvider()
}

object TimeProviderDefaultFactory {
    fun create(): TimeProvider = TimeProvider()
}

/** The user's display settings: whether a person without a picture is drawn as their initials (the event's rule). */
object DisplaySettings {
    fun shouldShowUserInitials(): Boolean = Injection.eventRepository().shouldShowUserInitials
}
