package com.prirero.android.fragments

import app.EventHolder
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.navdoc.MediaNavDoc
import com.prirero.android.utils.ObjectMapperFactory
import o.PlayerRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The source that the media screen plays for its NavDoc's media_url. (Opening the screen reaches
 * MediaNavFragment, but NavFrg.onCreate stops at the hidden home-id lookup of isHomeFragment, so
 * the rule is read through the screen's own source lookup.)
 */
@RunWith(RobolectricTestRunner::class)
class MediaNavFragmentTest {


    private fun source(mediaUrl: String?): String {
        val doc = ObjectMapperFactory.getObjectMapper()
            .convertValue(mapOf("id" to "video", "navtype" to "media_nav", "media_url" to mediaUrl), MediaNavDoc::class.java)
        val screen = MediaNavFragment()
        com.prirero.android.fragments.utils.NavFrg::class.java.getDeclaredField("_navDoc").apply { isAccessible = true }.set(screen, doc)
        val lookup = MediaNavFragment::class.java.getDeclaredMethod("getMediaUrl").apply { isAccessible = true }
        return try {
            lookup.invoke(screen) as String
        } catch (e: java.lang.reflect.InvocationTargetException) {
            throw e.cause!!
        }
    }

    @Test
    fun absoluteUrlsPlayAsGivenAndOtherPathsGoThroughTheEventsServer() {
        assertEquals("https://cdn.example.com/talk.mp4", source("https://cdn.example.com/talk.mp4"))
        assertEquals("file:///sdcard/talk.mp4", source("file:///sdcard/talk.mp4"))
        // a relative path is mediaId/filename: anything else has no source
        assertEquals("", source("talk.mp4"))
        assertEquals("", source(null))
        // mediaId/filename is built into the event server's URL by a hidden-string class lookup,
        // which fails here as an empty table fails
        EventHolder.getInstance().event = PrireRoEvent(eid = "demo", nodeUrl = "http://127.0.0.1:1")
        assertThrows(IndexOutOfBoundsException::class.java) { source("abc/index.m3u8") }
    }

    @Test
    fun onResumeAPlayerThatPlaysAShorterUrlStops() {
        val player = PlayerRepository.subscriber()
        player.currentUrl = "https://cdn.example.com/talk.mp4"
        val doc = ObjectMapperFactory.getObjectMapper()
            .convertValue(mapOf("id" to "video", "navtype" to "media_nav", "media_url" to "https://cdn.example.com/day1/talk.mp4"), MediaNavDoc::class.java)
        val screen = MediaNavFragment()
        com.prirero.android.fragments.utils.NavFrg::class.java.getDeclaredField("_navDoc").apply { isAccessible = true }.set(screen, doc)

        screen.onResume()
        assertNull(player.currentUrl)
    }
}
