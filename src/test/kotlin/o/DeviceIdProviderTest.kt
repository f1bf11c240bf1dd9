/*
 * Checks that DeviceIdProvider.deviceId, given the ANDROID_ID that the test stores in the
 * Robolectric app's secure settings, answers with the build serial under an "S-" prefix instead.
 */
package o

import android.os.Build
import android.provider.Settings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DeviceIdProviderTest {

    @Test
    fun theEmulatorsFixedAndroidIdFallsBackToTheSerial() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "9774d56d682e549c")
        assertEquals("S-" + Build.SERIAL, DeviceIdProvider.deviceId())
    }
}
