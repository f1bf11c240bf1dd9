/*
 * Declares an image loading client that exposes its page, memory cache and start info, loads
 * requests as a suspend call, and can be turned back into a Builder. The Builder holds each
 * component either explicitly or as null. build() replaces every null with a default, and wraps
 * the memory cache, the Incomplete value and the call factory in Kotlin lazy so each is created
 * only on first access.
 */
package common

import android.content.Context
import coil.memory.MemoryCache
import okhttp3.Call
import okhttp3.OkHttpClient

interface ImageClient {

    fun page(): Page

    fun state(event: Event): State

    fun start(): StartInfo

    /**
     * Returns a new [ImageClient.Builder] with this instance's configuration.
     */
    fun builder(): Builder

    fun memoryCache(): MemoryCache

    suspend fun load(setToast: Event): LoadingEvent

    /**
     * A builder to create an [ImageClient].
     */
    class Builder {

        // The application context shared by all lazily created components.
        val appContext: Context

        private var page: Page
        /**
         * A null in any of the nullable fields below tells build() to supply a default.
         */
        private var _arrowShapeAppearanceModel: Lazy<MemoryCache>?
        var _shapeAppearanceModel: Lazy<Incomplete>?
        var _arrowPadding: Lazy<Call.Factory>?
        private var _endDownlabelExpireViewDrawable: RequestListener.Factory?
        var _pad_bottom: StartInfo?
        var _side_paddingt: LoaderOptions
        private var extras: Extras?

        constructor(appContext: Context) {
            // Only the application context is kept, so the builder never retains an Activity or
            // another short-lived context.
            this.appContext = appContext.applicationContext
            page = PageDefaults.defaultPage()
            _arrowShapeAppearanceModel = null
            _shapeAppearanceModel = null
            _arrowPadding = null
            _endDownlabelExpireViewDrawable = null
            _pad_bottom = null
            _side_paddingt = LoaderOptions()
            extras = null
        }

        /**
         * Copies every component of an existing Content, so a client built from here shares its
         * Lazy instances, including any value they have already created.
         */
        constructor(content: Content) {
            appContext = content.context.applicationContext
            page = content.page
            _arrowShapeAppearanceModel = content.memoryCacheLazy
            _shapeAppearanceModel = content.incompleteLazy
            _arrowPadding = content.callFactoryLazy
            _endDownlabelExpireViewDrawable = content.listenerFactory
            _pad_bottom = content.startInfo
            _side_paddingt = content.options
            extras = content.extras
        }

        /**
         * Build a new [ImageClient].
         */
        fun build(): ImageClient {
            return Content(
                appContext,
                page,
                _arrowShapeAppearanceModel ?: lazy {
                    // Assemble the memory cache from the default configuration.
                    val config = MemoryCache.native_onBookmarkMouseUpEvent(appContext)
                    // The choice of secondary cache depends only on the
                    // findIgnoreUnknownProperties flag of the default configuration.
                    val secondaryCache: SecondaryCache = if (config.findIgnoreUnknownProperties) {
                        JavaClassObjectAnnotationArgument()
                    } else {
                        EmptySecondaryCache()
                    }
                    val primaryCache: PrimaryCache = if (config.ProtoBufTypeBuilder) {
                        val percent = config.BuiltInFictitiousFunctionClassFactory
                        // A positive percent sizes the primary cache through
                        // CacheSizes.sizeForPercent using effectTypeIsVoIP; otherwise the fixed
                        // native_onBookmarkMouseUpEvent size is used. A size of 0 or less falls
                        // back to an EmptyPrimaryCache, which is still built over the secondary
                        // cache.
                        val size = if (percent > 0.0) {
                            CacheSizes.sizeForPercent(config.effectTypeIsVoIP, percent)
                        } else {
                            config.native_onBookmarkMouseUpEvent
                        }
                        if (size > 0) BoundedPrimaryCache(size, secondaryCache) else EmptyPrimaryCache(secondaryCache)
                    } else {
                        EmptyPrimaryCache(secondaryCache)
                    }
                    // The same secondaryCache instance is handed both to the primary cache and to
                    // the two-level cache.
                    TwoLevelMemoryCache(primaryCache, secondaryCache)
                },
                _shapeAppearanceModel ?: lazy { DhcpInfo.create(appContext) },
                _arrowPadding ?: lazy { OkHttpClient() },
                _endDownlabelExpireViewDrawable ?: RequestListener.Factory.DEFAULT,
                _pad_bottom ?: StartInfo(),
                _side_paddingt,
                extras,
            )
        }

        fun enableTransition(): Builder {
            // Replaces page with the result of Page.withTransition applied to the current page,
            // and returns the builder so calls can be chained.
            page = Page.withTransition(page, TimedTransition.Factory(100))
            return this
        }

    }

}
