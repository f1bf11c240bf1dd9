package core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The event's settings as RemoteConfig reads them from its manifest. */
class RemoteConfigTest {

    private fun localNavigation(android: Boolean, version: String) =
        mapOf("manifest" to mapOf("local-navigation" to mapOf("enabled" to mapOf("android" to android), "version" to version)))

    @Test
    fun localNavigationNeedsAndroidAndVersionOneAndAnUpdateKeepsWhatItDoesNotCarry() {
        val config = RemoteConfig()
        assertFalse(config.isLocalNavigationEnabled())
        assertEquals(3000L, config.loadDelayMillis())

        config.update(null, localNavigation(true, "0.9.9"))
        assertFalse(config.isLocalNavigationEnabled())
        config.update(null, localNavigation(false, "1.0.0"))
        assertFalse(config.isLocalNavigationEnabled())
        config.update(null, localNavigation(true, ">=1.0.0"))
        assertTrue(config.isLocalNavigationEnabled())

        // the app values in seconds; the manifest's flags stay as the last manifest set them
        config.update(null, mapOf("app" to mapOf("load_delay" to 5)))
        assertEquals(5000L, config.loadDelayMillis())
        assertTrue(config.isLocalNavigationEnabled())
    }
}
