package o

import app.Injection
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ImageLoaderTest {

    @Test
    fun urlsResolveWithoutAnEvent() {
        val noEvent = Injection.eventRepository()
        // full and local URLs are used as they are
        assertEquals("https://cdn.example/a.png", ImageLoader.resolveUrl("https://cdn.example/a.png", noEvent))
        assertEquals("content://media/1", ImageLoader.resolveUrl("content://media/1", noEvent))
        // a bare file name stays; a relative path needs the event's node, so it gives nothing
        assertEquals("a.png", ImageLoader.resolveUrl("a.png", noEvent))
        assertEquals("", ImageLoader.resolveUrl("images/a.png", noEvent))
        assertEquals("", ImageLoader.resolveUrl(null, noEvent))
    }
}
