/*
 * Configures and starts the Datadog SDK with logs, traces, crash reports and RUM enabled, then
 * attaches global attributes to RUM events. getLogger exposes a Logger that is built on its first
 * call, not when the class is constructed.
 */
package o

import android.content.Context
import com.datadog.android.Datadog
import com.datadog.android.DatadogSite
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.core.configuration.Credentials
import com.datadog.android.log.Logger
import com.datadog.android.privacy.TrackingConsent
import com.datadog.android.rum.GlobalRum
import com.datadog.android.rum.RumMonitor
import com.datadog.android.rum.tracking.MixedViewTrackingStrategy
import java.util.Locale

class DatadogInitializer : MonitoringService {
    /**
     * Built once on first access and reused after that. It adds network info to logs, mirrors them
     * to Logcat and bundles them with the active trace.
     */
    private val loggerLazy = lazy {
        Logger.Builder()
            .setNetworkInfoEnabled(true)
            .setLogcatLogsEnabled(true)
            .setBundleWithTraceEnabled(true)
            .build()
    }

    override fun getLogger(): Logger = loggerLazy.value

    override fun initialize() {
        // Passed to useSite so data goes to the US1 region.
        val site = DatadogSite.US1

        // Tracks user interactions and reports long tasks above 500 ms. Requests to the three
        // listed hosts count as first-party, and activities and fragments are tracked as views,
        // filtered by the two predicates.
        val configuration =
            Configuration.Builder(
                logsEnabled = true,
                tracesEnabled = true,
                crashReportsEnabled = true,
                rumEnabled = true,
            )
                .trackInteractions()
                .useSite(site)
                .setFirstPartyHosts(
                    listOf(
                        "eventapp.example", "eventapp-stage.example", "eventapp-dev.example"
                    )
                )
                .trackLongTasks(500)
                .useViewTrackingStrategy(
                    MixedViewTrackingStrategy(
                        true,
                        ActivityTrackingPredicate(),
                        FragmentTrackingPredicate(),
                    )
                )
                .build()

        val credentials = Credentials(
            clientToken = "<DATADOG_CLIENT_TOKEN>",
            envName = when {
                "".contains("stage") -> "stage"
                "".contains("dev") -> "dev"
                else -> "prod"
            },
            variant = "",
            rumApplicationId = "<DATADOG_RUM_APPLICATION_ID>",
            serviceName = "eventbrand"
        )

        // Consent is GRANTED at startup, so data is collected and uploaded from the start.
        Datadog.initialize(
            context = AppEnvironment.appContext() as Context,
            credentials = credentials,
            configuration = configuration,
            trackingConsent = TrackingConsent.GRANTED
        )
        // If a monitor is already registered, it stays in place and this new one is dropped.
        GlobalRum.registerIfAbsent(RumMonitor.Builder().build())
        // These attributes go on every later RUM event: the brand name, the jailbreak flag and the
        // locale.
        GlobalRum.addAttribute("branding", "eventbrand")
        GlobalRum.addAttribute("isJailbroken", AppEnvironment.isJailbroken())
        // This is the default locale as a language tag, e.g. "en-US".
        GlobalRum.addAttribute("locale", Locale.getDefault().toLanguageTag())
    }
}
