package app

import android.content.Context
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import android.content.SharedPreferences
import common.EspressoIdlingResource
import common.SignalManager
import core.ConfigurationManager
import core.Repository
import shared.LifecycleTask
import shared.NavDocRepository
import shared.ShowStateTracker
import android.preference.PreferenceManager
import android.provider.Settings
import android.util.DisplayMetrics
import androidx.core.content.edit
import androidx.room.Room
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.appscripts.LocalAppScriptsExecutor
import com.prirero.android.attendancescanner.SessionCheckInRepository
import com.prirero.android.attendancescanner.api.participants.ParticipantsRemoteDataSource
import com.prirero.android.attendancescanner.api.participants.ParticipantsService
import com.prirero.android.attendancescanner.api.sessions.SessionsRemoteDataSource
import com.prirero.android.attendancescanner.api.sessions.SessionsService
import com.prirero.android.attendancescanner.db.ParticipantsLocalDataSource
import com.prirero.android.attendancescanner.db.SessionsLocalDataSource
import com.prirero.android.contentupdates.ContentChangeService
import com.prirero.android.contentupdates.ContentUpdateManager
import com.prirero.android.di.ComponentManager
import com.prirero.android.di.PictureInPictureManager
import com.prirero.android.domain.db.PrireRoDB
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.legalrequirements.CachedLegalDocumentsStoreManager
import com.prirero.android.legalrequirements.LegalRequirementsManagerImpl
import java.io.IOException
import java.security.GeneralSecurityException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SupportFactory
import o.ApiRetrofitFactory
import o.AppScriptsExecutorProvider
import o.BlockRunner
import o.BlockRunnerFactory
import o.ComponentManagerFactory
import o.ConnectionInfo
import o.ConnectionInfoFactory
import o.ContentChangeServiceProvider
import o.ContentUpdateManagerProvider
import o.ContrastModeHelperProvider
import o.EventRepository
import o.EventSender
import o.EventSessionManager
import o.HmacParams
import o.HmacParamsFactory
import o.HttpCacheFactory
import o.LocalAppScriptsExecutorProvider
import o.NoAuthRetrofitFactory
import o.NoRedirectClientFactory
import o.OkHttpClientProvider
import o.OpenTokHandlerFactory
import o.ParticipantsLocalDataSourceProvider
import o.ParticipantsRemoteDataSourceProvider
import o.ParticipantsServiceFactory
import o.PlayerRepository
import o.PlatformProbe
import o.PlatformProbeFactory
import o.RepositoryFactory
import o.RetrofitFactory
import o.ScalingSettings
import o.ScalingSettingsFactory
import o.ScopeWrapper
import o.ScopeWrapperFactory
import o.SelectClauseRegistry
import o.SelectClauseRegistryFactory
import o.SelectableContent
import o.SelectableContentFactory
import o.SessionCheckInRepositoryFactory
import o.SessionsLocalDataSourceFactory
import o.SessionsRemoteDataSourceFactory
import o.SessionsServiceFactory
import o.TypeAliasScope
import o.TypeAliasScopeFactory
import okhttp3.Cache
import okhttp3.CookieJar
import okhttp3.OkHttpClient
import retrofit2.Retrofit

object Injection {

    private lateinit var cachedLegalDocumentsStoreManager: CachedLegalDocumentsStoreManager

    private lateinit var instance: SharedInstance

    /**
     * Sends uncaught failures from coroutines launched in scope to ErrorLogger.
     */
    private val exceptionHandler =
            CoroutineExceptionHandler { _, throwable -> ErrorLogger.log(throwable) }

    /**
     * SupervisorJob keeps one failing child from cancelling the scope and its siblings.
     */
    val scope =
            CoroutineScope(Dispatchers.Main + SupervisorJob() + exceptionHandler)

    private var eagerComponents: EagerComponents = DefaultEagerComponents

    private val datadogInitializer: StartupTask = DatadogInitializerFactory.create()

    private var database: PrireRoDB? = null

    /**
     * Each lazy value is built once, on first access, and the default synchronized mode gives
     * concurrent first readers the same instance.
     */
    val okHttpClient: OkHttpClient by lazy(OkHttpClientProvider::createOkHttpClient)

    val shortcutInfo: ShortcutsHelper by lazy(ShortcutsHelperFactory::create)

    val contentChangeService: ContentChangeService by lazy(
            ContentChangeServiceProvider::createContentChangeService)

    val contentUpdateManager: ContentUpdateManager by lazy(
        ContentUpdateManagerProvider::createContentUpdateManager)

    val httpCache: Cache by lazy(HttpCacheFactory::create)

    val downloadClient: OkHttpClient by lazy(
            NoRedirectClientFactory::create)

    val retrofit: Retrofit by lazy(
            ApiRetrofitFactory::create)

    val defaultRetrofit: Retrofit by lazy(
            RetrofitFactory::create)

    val secondaryRetrofit: Retrofit by lazy(
            NoAuthRetrofitFactory::create)

    val participantsService: ParticipantsService by lazy(ParticipantsServiceFactory::create)

    // Sessions
    val sessionsService: SessionsService by lazy(SessionsServiceFactory::create)
    val sessionsRemote: SessionsRemoteDataSource by lazy(SessionsRemoteDataSourceFactory::create)
    val sessionsLocal: SessionsLocalDataSource by lazy(SessionsLocalDataSourceFactory::create)
    val sessionCheckInRepository: SessionCheckInRepository by lazy(SessionCheckInRepositoryFactory::create)

    // Participants
    val participantsRemoteDataSource: ParticipantsRemoteDataSource by lazy(ParticipantsRemoteDataSourceProvider::createParticipantsRemoteDataSourceImpl)
    val participantsLocal: ParticipantsLocalDataSource by lazy(ParticipantsLocalDataSourceProvider::createParticipantsLocalDataSource)

    val selectableContent: SelectableContent by lazy(SelectableContentFactory::create)

    val scalingSettings: ScalingSettings by lazy(ScalingSettingsFactory::create)

    val offscreenPageLimit: OffscreenPageLimit by lazy(
            OffscreenPageLimitFactory::create)

    val beanSerializer: ObjectSerializer by lazy(ObjectSerializerFactory::create)

    val feedImage: FeedImageLoader by lazy(FeedImageFactory::create)
    val connectionInfo: ConnectionInfo by lazy(ConnectionInfoFactory)
    val appBarBehavior: PlatformProbe by lazy(PlatformProbeFactory::create)
    val blockRunner: BlockRunner by lazy(BlockRunnerFactory::create)

    lateinit var legalRequirementsManager: LegalRequirementsManagerImpl
        private set

    /**
     * Throws UninitializedPropertyAccessException until initInjection has run.
     */
    val cachedLegalDocumentsStore: CachedLegalDocumentsStoreManager
        get() {
            return when {
                ::cachedLegalDocumentsStoreManager.isInitialized -> cachedLegalDocumentsStoreManager
                else -> throw UninitializedPropertyAccessException()
            }
        }

    val contrastModeHelper: ContrastModeHelper by lazy(ContrastModeHelperProvider::createContrastModeHelper)
    val onTransact: TransactionHandler by lazy(OnTransactFactory::create)

    val valueHolder: ScopeWrapper by lazy(ScopeWrapperFactory::create)

    val appScriptsExecutor: AppScriptsExecutor by lazy(AppScriptsExecutorProvider::createAppScriptsExecutor)
    val localAppScriptsExecutor: LocalAppScriptsExecutor by lazy(LocalAppScriptsExecutorProvider::createLocalAppScriptsExecutor)
    val openTokHandler: OpenTokHandler by lazy(OpenTokHandlerFactory::create)
    val threadContext: ThreadContextProvider by lazy(ThreadContextFactory::create)
    val selectClauseRegistry: SelectClauseRegistry by lazy(SelectClauseRegistryFactory::create)
    val deserializedMemberScope: TypeAliasScope by lazy(TypeAliasScopeFactory::create)

    /** The event's settings (core.RemoteConfig): local app scripts, load delay, flags; updated as an event becomes current. */
    val configurationManager: ConfigurationManager by lazy { ConfigurationManager() }

    /** The event's NavDocs. */
    val navDocRepository: NavDocRepository
        get() = NavDocRepository.instance

    /** Whether the app's screens are showing. */
    val showStateTracker: ShowStateTracker by lazy { ShowStateTracker() }

    /** The work that runs while the app is in the foreground. */
    val lifecycleTask: LifecycleTask by lazy { LifecycleTask() }

    /** The cookies of the requests, shared with the web pages' (the WebView's CookieManager). */
    val cookieJar: CookieJar by lazy { WebViewCookieJar() }

    private lateinit var events: EventRepository

    /** The event the app is showing and its store (initInjection builds it with the database). */
    fun eventHolder(): EventRepository = events

    fun eventRepository(): EventRepository = events

    fun apiClient(): EventRepository = events

    private val menuSync: o.EventUpdateChecker by lazy { o.EventUpdateChecker() }

    fun syncManager(): o.EventUpdateChecker = menuSync

    fun placeholderProvider(): menu.MenuItemsPlaceholderProvider = menu.MenuItemsPlaceholderProvider()

    /** A trace point that the code calls around some statements; it changes nothing. */
    fun checkpoint() {}

    /** The user's display settings (the agenda's inline images read whether to draw initials). */
    fun preferences(): DisplaySettings = DisplaySettings

    private var connectionMonitor: o.ConnectionMonitor? = null

    /** The device's connection and the event's node's reachability: one monitor for each start of the app. */
    fun connectivityMonitor(): o.ConnectionMonitor = connectionMonitor ?: o.ConnectionMonitor(
        (ApplicationContextHolder.get() as Context).getSystemService(Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager,
        EventHolder.getInstance(), retrofit.create(ApiService::class.java), broadcastManager(), scope
    ).also { connectionMonitor = it }

    /** Which tabs and menu rows work offline; a new one each time, made when asked. */
    fun offlineDataRepository(): common.OfflineDataRepository = o.ActionFilterImpl()

    fun offlineModeManager(): o.OfflineModeManager = o.OfflineModeManager

    fun offlineMode(): o.OfflineModeManager = o.OfflineModeManager

    /** The event shown and the user's state in it. */
    fun session(): EventRepository = events

    private val dataRepository: Repository by lazy { Repository(retrofit.create(ApiService::class.java), requireDatabase) }

    /** The server calls and the local store. */
    fun repository(): Repository = dataRepository

    private val pictureInPicture: PictureInPictureManager by lazy { PictureInPictureManager() }

    /** Closes the live session and video call screens when another screen takes over. */
    fun pictureInPictureManager(): PictureInPictureManager = pictureInPicture

    private val eventSender: EventSender by lazy { EventSender() }

    /** Sends the app's own analytics events to the event's analytics endpoint. */
    fun prireRoAnalyticsTracker(): EventSender = eventSender

    private val eventSessions: EventSessionManager by lazy { EventSessionManager() }

    /** The work that waits for an event to become the active one. */
    fun eventSessionManager(): EventSessionManager = eventSessions

    private val signals: SignalManager by lazy { SignalManager() }

    /** The event's socket: the signals that pages send and listen to. */
    fun signalManager(): SignalManager = signals

    /** The video call's session: the one call the app holds, whatever screen shows it. */
    fun getVideoCallManager(): OpenTokHandler = openTokHandler

    /** The app's translations. */
    fun trHelper(): TranslationProvider = TranslationProvider.getInstance()

    private val lockSource: LockPropertiesSource by lazy { LockPropertiesSource() }

    /** The app lock's data: its properties and the stored code (AppLockManager observes it). */
    fun lockPropertiesSource(): LockPropertiesSource = lockSource

    /** The app lock's data for one screen, which keeps the properties once they are loaded. */
    @JvmStatic
    fun provideLockRepository(): common.LockDataSource = LazyLockProperties(lockSource)

    /** The brand that the universal login page saved, if any, is routed to in place of the app's own. */
    fun provideActivationRouter(): o.ActivationRouter = o.ActivationRouter(o.ModelProvider.getActivationDataModel().brandingValue)

    /** The app's local broadcasts (reload triggers, theme updates, actions). */
    fun broadcastManager(): LocalBroadcastManager = LocalBroadcastManager.getInstance(ApplicationContextHolder.get() as Context)

    /** The count of work in flight that UI tests wait for. */
    fun espressoIdlingResource(): EspressoIdlingResource = EspressoIdlingResource.instance

    /** This device's id (Settings.Secure.ANDROID_ID). */
    fun deviceIdProvider(): String? =
        Settings.Secure.getString((ApplicationContextHolder.get() as Context).contentResolver, Settings.Secure.ANDROID_ID)

    val displayInfo: DisplayMetrics
        get() = (ApplicationContextHolder.get() as Context).resources.displayMetrics

    val eagerComponentsValue: EagerComponents
        get() = eagerComponents

    /**
     * Null until initInjection builds the database. Use requireDatabase where absence is an error.
     */
    val nullableDatabase: PrireRoDB?
        get() = database

    val jsonTypeIdResolver: StartupTask
        get() = datadogInitializer

    val componentManager: ComponentManager by lazy(ComponentManagerFactory::create)

    /**
     * Throws IllegalStateException when read before initInjection.
     */
    val requireDatabase: PrireRoDB
        get() {
            val db = database

            if (db != null) {
                return db
            } else {
                throw IllegalStateException("Injection#initInjection should be called before accessing components.")
            }
        }

    val sharedRepository: Repository by lazy(
            RepositoryFactory::create)

    val instanceHolder: SharedInstance
        get() = instance

    val jsonWriteFeature: JsonWriteSettings by lazy(JsonWriteFeatureFactory::create)

    val pojoSettings: PojoSettings by lazy(PojoSettingsFactory::create)

    val enhancementInfo: EnhancementInfo by lazy(
            EnhancementInfoFactory::create)

    val annotations: AnnotationsProvider by lazy(AnnotationsFactory::create)

    val hmacParams: HmacParams by lazy(HmacParamsFactory::create)

    val primitiveArrayDeserializers: PrimitiveArrayReader by lazy(PrimitiveArrayDeserializersFactory::create)

    val flowSource: FlowSource by lazy(FlowSourceFactory::create)

    val timeProvider: TimeProvider by lazy(TimeProviderFactory::create)

    val timeProviderDefault: TimeProvider by lazy(TimeProviderDefaultFactory::create)

    /**
     * Must run before requireDatabase, cachedLegalDocumentsStore, legalRequirementsManager or
     * instanceHolder is read. The declared exceptions come from opening the encrypted preferences
     * and their keys.
     */
    @Throws(IOException::class, GeneralSecurityException::class)
    fun initInjection(context: Context) {
        connectionMonitor = null
        datadogInitializer.run()
        val cacheKey = DB_CLEANED_KEY
        val prefs = getEncryptedPrefs(cacheKey)

        // One-time cleanup of the external "db" directory
        if (!prefs.getBoolean(cacheKey, false)) {
            // getExternalFilesDir returns null when shared storage is unavailable. The flag then
            // stays unset and the cleanup is retried later.
            context.getExternalFilesDir("db")?.let { dbFile ->
                try {
                    dbFile.cleanDirectory()

                    // The flag is written only after cleanDirectory succeeds, so a failed cleanup
                    // is logged and tried again on the next call.
                    prefs.edit {
                        putBoolean(cacheKey, true)
                    }
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                }
            }
        }

        // An absent key returns the empty default, which the check below treats as no password.
        var dbPassword = PrireRoDB.getEncryptedPreferences(context).getString(
                "db_password_prefs", "")

        // Generate and store a password when none has been saved yet.
        if (dbPassword.isNullOrEmpty()) {
            val passwordPrefs = PrireRoDB.getEncryptedPreferences(context)
            // The password is stored once and then reused, because a database encrypted with it
            // opens only with the same bytes on later launches. Losing the stored value leaves the
            // existing file unreadable.
            dbPassword = PrireRoDB.generatePassword()

            passwordPrefs.edit {
                putString("db_password_prefs", dbPassword)
            }
        }

        // Room upgrades an existing file one step at a time through this chain. A schema older
        // than 2, or a gap in the chain, has no path forward, and Room fails when it opens the
        // file. The process keeps one database (and its event repository): a second Room instance
        // of the file would miss the first's invalidations.
        database = database ?: Room.databaseBuilder(
                context,
                PrireRoDB::class.java,
                "PrireRoDb"
            )
                .addMigrations(
                    PrireRoDB.Migration_2_3(),
                    PrireRoDB.Migration_3_4(),
                    PrireRoDB.Migration_4_5(),
                    PrireRoDB.Migration_5_6(),
                    PrireRoDB.Migration_6_7(),
                    PrireRoDB.Migration_7_8(),
                    PrireRoDB.Migration_8_9(),
                    PrireRoDB.Migration_9_10(),
                    PrireRoDB.Migration_10_11(),
                    PrireRoDB.Migration_11_12()
                )
                .openHelperFactory(SupportFactory(
                    SQLiteDatabase.getBytes(dbPassword.toCharArray())))
                .build()
        if (!::events.isInitialized) events = EventRepository(PreferenceManager.getDefaultSharedPreferences(context), requireDatabase)

        // Init Legal Requirements Manager and its Store
        cachedLegalDocumentsStoreManager = CachedLegalDocumentsStoreManager()
        // The manager gets the same store instance that cachedLegalDocumentsStore exposes, so both
        // share one cache.
        legalRequirementsManager = LegalRequirementsManagerImpl(
            cachedStoreManager = cachedLegalDocumentsStoreManager
        )

        // Reading okHttpClient here forces its lazy creation before it is handed on.
        NetworkComponents.initialize(context, okHttpClient, scope)
        PlayerRepository.setup(context, okHttpClient, scope)

        // Assigned last, so instanceHolder stays unset if any earlier step throws.
        instance = SharedInstance.getInstance(context)
    }

    /**
     * The key is both the preferences file name and the master key alias, so each key gets its own
     * file and key. ApplicationContextHolder must already hold a Context, or the cast fails. Each
     * call builds a new preferences object.
     */
    @JvmStatic
    fun getEncryptedPrefs(key: String): SharedPreferences {
        val context = ApplicationContextHolder.get() as Context

        return EncryptedSharedPreferences.create(
            context,
            key,
            MasterKey.Builder(context, key)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build(),
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    @JvmStatic
    fun createComponent(): Component = ComponentFactory.create(DefaultComponentSpec())

    /**
     * Changing this name reruns the one-time cleanup on every existing install.
     */
    private const val DB_CLEANED_KEY = "db_cleaned_key"
}
