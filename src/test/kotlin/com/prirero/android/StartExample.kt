package com.prirero.android

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import stubs.backend.EventBackend
import java.io.File

/**
 * The start example (README): runs the backend stand-in on this machine, starts the app with its
 * launcher intent under Robolectric and writes what shows to target/start.png.
 * Run it with `mvn -B test -Dtest=StartExample`; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartExample {

    @Test
    fun start() {
        val backend = EventBackend.start(0)
        try {
            println("backend stand-in at " + backend.baseUrl())
            // the app's server setting points at the stand-in, as the tests set it
            System.setProperty("prirero.baseUrl", backend.baseUrl() + "/")
            val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.prirero.android", PrireRoActivity::class.java.name)
            val activity = Robolectric.buildActivity(PrireRoActivity::class.java, intent).setup().get()
            // the splash moves on once the database has counted the events; the landing page loads its document
            val deadline = System.currentTimeMillis() + 10_000
            while (activity.findViewById<TextView>(R.id.titleTextView)?.text.isNullOrEmpty() && System.currentTimeMillis() < deadline) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(20)
            }
            val root = activity.window.decorView
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val png = File("target/start.png")
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot: " + png.absolutePath)
        } finally {
            System.clearProperty("prirero.baseUrl")
            backend.stop()
        }
    }
}
