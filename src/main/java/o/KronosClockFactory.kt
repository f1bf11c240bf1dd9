/*
 * Assembles a KronosClock. An SNTP client and a cache over the device clock feed an SNTP service,
 * which is set up with the hosts, sync interval, threshold, timeout and cache expiry. The result
 * wraps that service together with the local clock.
 */
package o

import com.lyft.kronos.internal.ntp.SntpClient
import com.lyft.kronos.internal.ntp.SntpServiceImpl

object KronosClockFactory {
    @JvmStatic
    fun create(
        androidClock: Clock,
        deviceClock: DeviceClock,
        storage: Storage?,
        ntpHosts: List<String>,
        syncIntervalInMs: Long,
        syncThreshold: Long,
        requestTimeoutInMs: Long,
        cacheExpirationInMs: Long
    ): KronosClock {
        // Passing a KronosClock as the local clock throws IllegalArgumentException; only a plain
        // Clock is accepted.
        require(androidClock !is KronosClock) { "Local clock should implement Clock instead of KronosClock" }

        val sntpClient = SntpClient(androidClock, SystemResolver(), SystemLogger())
        // Storage may be null and is handed to the service unchanged.
        val ntpClock = ClockCache(deviceClock, androidClock)
        val sntpService = SntpServiceImpl(
            sntpClient,
            androidClock,
            ntpClock,
            storage,
            ntpHosts,
            syncIntervalInMs,
            syncThreshold,
            requestTimeoutInMs,
            cacheExpirationInMs
        )
        return KronosClockImpl(sntpService, androidClock)
    }
}
