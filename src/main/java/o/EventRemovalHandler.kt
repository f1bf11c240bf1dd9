/*
 * Removes a stored event when a push message asks for it, then tells the user about it. handle
 * passes the handler to removeEvent, which starts a coroutine. The coroutine finds the matching
 * stored event, queries a removal URL with the event's auth key and deletes the event locally. It
 * then shows an in-app dialog and navigates home, or posts a notification if the app is not active
 * or the event is not the active one. Broadcast action names come from decodeText, which shares
 * the rotationA/rotationB counters and a reflection cache with the rest of the companion.
 */
package o

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.core.os.bundleOf
import app.AppState
import com.prirero.android.R
import com.prirero.android.helpers.NotificationHelper
import com.prirero.android.services.gcm.content.EventRemovalContent
import java.lang.reflect.Method
import kotlinx.coroutines.launch

class EventRemovalHandler(content: EventRemovalContent) : NotificationContentHandler<EventRemovalContent.EventRemovalData>(content) {

    override fun handle() {
        // The handler goes into slot 0 of the array, where launchRemoval reads it back; the three
        // ints are ignored.
        removeEvent(arrayOf<Any?>(this), -748667597, 748667597, System.identityHashCode(this))
    }

    /**
     * Header name under which the target event's auth key is sent with the removal query.
     */
    private val authHeaderName = "X-Auth-Key"

    // Sends the app either to the event list or to the landing screen, depending on the stored events.
    suspend fun navigateHome() {
        // If either count is non-zero the event list is shown. For example, 0 stored and 1 pending
        // goes to the event list, while 0 and 0 goes to the landing screen.
        val eventCount = eventRepository.countEvents()
        val pendingEventCount = eventRepository.countPendingEvents()
        val destinationId = if (eventCount + pendingEventCount != 0) {
            R.id.fragment_event_list
        } else {
            R.id.to_fragment_landing
        }
        // decodeText writes its text into slot 0 of this holder, which is then used as the
        // broadcast action.
        val actionHolder = arrayOfNulls<Any>(1)
        decodeText(
            charArrayOf(),
            ((Process.getThreadPriority(0) + 20) shr 6) + 2,
            false,
            147 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
            Drawable.resolveOpacity(0, 0) + 46,
            actionHolder
        )
        val intent = Intent((actionHolder[0] as String).intern())
        // popToRoot is always true, so the receiver gets the destination together with a request
        // to clear back to the root.
        intent.putExtras(bundleOf("Navigation.destId" to destinationId, "Navigation.popToRoot" to true))
        AppServices.broadcastManager().sendBroadcast(intent)
    }

    companion object {
        private val encodedBytes = byteArrayOf()
        private val decodeSeed = 53
        /**
         * rotationA and rotationB are shared across all decodeText calls and change on every loop
         * pass, so each call leaves them different for the next one.
         */
        private var rotationA = 1
        private var rotationB = 0
        /**
         * Passed as the second int to the reflective character transform in decodeText.
         */
        private val versionSeed = 1420538681

        // The trailing ints are not used; the handler travels in the first array slot.
        @JvmStatic
        fun removeEvent(os: Array<Any?>, i: Int, i1: Int, i2: Int): Any? {
            return launchRemoval(os)
        }

        private fun launchRemoval(os: Array<Any?>): Any? {
            val handler = os[0] as EventRemovalHandler
            val notificationContent = handler.content
            val eventId = notificationContent.eventId
            val personId = notificationContent.personId
            // May be null. In that case the event is still removed, but only a log line is
            // written.
            val removalMessageInfo = notificationContent.data.postRemovalMessage
            LogHelper.log("Requested event to remove: $eventId / $personId")

            handler.coroutineScope().launch(handler.dispatcher()) {
                val events = handler.eventRepository.allEvents()
                val activeEvent = events.firstOrNull { it.activeEvent }
                // The match uses the "$eventId-$personId" key; for example, eventId 12 and
                // personId 7 give "12-7". If no event matches, the coroutine ends without querying
                // or deleting anything.
                val targetEvent = events.firstOrNull { it.appEIDPID == "$eventId-$personId" }
                    ?: return@launch

                val nodeUrl = targetEvent.nodeUrl
                val eid = targetEvent.eid
                val removalUrl = try {
                    // The resolved Method is cached under this key, so the class is loaded and
                    // looked up only on the first call.
                    var method = ReflectionCache.methods[1954096820]
                    if (method == null) {
                        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                        val complexToFloat = TypedValue.complexToFloat(0)
                        method = (ReflectionCache.loadClass(
                            32 - TextUtils.indexOf("", ""),
                            (1 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1)).toChar(),
                            1532 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)
                        ) as Class<*>).getMethod("removeAppearanceStreamGenerator", String::class.java, String::class.java)
                        ReflectionCache.methods[1954096820] = method
                    }
                    (method as Method).invoke(null, nodeUrl, eid) as String
                } catch (e: Throwable) {
                    // Method.invoke wraps exceptions thrown by the target in
                    // InvocationTargetException. Rethrowing the cause lets the original exception
                    // propagate.
                    throw e.cause ?: e
                }
                // A missing authKey is sent as an empty header value. If the query throws,
                // deleteEvent below is never reached and the stored event stays.
                handler.eventRepository.query(removalUrl, emptyMap(), headers = mapOf(handler.authHeaderName to targetEvent.authKey.orEmpty()))
                handler.eventRepository.deleteEvent(targetEvent)

                // When there is no active event, the comparison is against null and gives false,
                // because targetEvent's key is always non-null here.
                val isSameEvent = targetEvent.appEIDPID == activeEvent?.appEIDPID

                if (removalMessageInfo != null) (removalMessageInfo.title to removalMessageInfo.body)
                    .also { (title, body) ->
                        if (isSameEvent && AppState.isActive()) {
                            // The order is: reset the session, show the dialog, then navigate.
                            // navigateHome suspends on repository counts, so it runs last.
                            resetSession()
                            showInAppDialog(title, body)
                            handler.navigateHome()
                        }
                        else {
                            // Channels are initialised before showing the notification, so the
                            // HIGH priority notification has a channel to post to.
                            NotificationHelper.initChannels()
                            NotificationHelper.showNotification(null,
                                NotificationHelper.createNotificationBuilder(NotificationHelper.Priority.HIGH, title, body, null).build())
                        }
                    }
                else LogHelper.log("$eventId event was removed, but message data is missing -> no UI feedback")
            }
            return null
        }

        @JvmStatic
        fun resetSession() {
            val args = arrayOfNulls<Any>(1)
            // args is passed by reference. The also block fills slot 0 with the session before
            // dispatch runs, so the array already holds the session when dispatch reads it.
            SessionDispatcher.dispatch(args, -2015221190, 2015221191,
                System.identityHashCode(AppServices.session().also { args[0] = it }))
        }

        @JvmStatic
        fun showInAppDialog(title: String?, body: String?) {
            val actionHolder = arrayOfNulls<Any>(1)
            decodeText(
                charArrayOf(),
                21 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                true,
                View.MeasureSpec.getMode(0) + 146,
                48 - View.resolveSize(0, 0),
                actionHolder
            )
            val intent = Intent((actionHolder[0] as String).intern())
            // Title and body may be null and are passed through to the receiver unchanged.
            intent.putExtras(bundleOf("InAppDialog.title" to title, "InAppDialog.body" to body))
            AppServices.broadcastManager().sendBroadcast(intent)
        }

        // Shifts, transforms, rotates and optionally reverses the packed characters; the text lands in result[0].
        private fun decodeText(cs: CharArray, rotation: Int, reverse: Boolean, offset: Int, length: Int, result: Array<Any?>) {
            // state carries the loop index, the current char and the rotation between the steps
            // and the reflective calls.
            val state = DecoderState()
            var chars = CharArray(length)
            state.index = 0
            while (state.index < length) {
                rotationB = (rotationA + 15) % 128
                state.current = cs[state.index]
                // Each char is shifted by offset; for example, an offset of 146 and a char code of
                // 5 give 151.
                chars[state.index] = (offset + state.current.code).toChar()
                val index = state.index
                val c = chars[index]
                val transformed = try {
                    var method = ReflectionCache.methods[741952433]
                    if (method == null) {
                        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                        val decoderClass = ReflectionCache.loadClass(
                            17 - View.resolveSize(0, 0),
                            TextUtils.indexOf("", "", 0, 0).toChar(),
                            1059 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1)
                        ) as Class<*>
                        val nameHolder = arrayOfNulls<Any>(1)
                        // When the size argument is zero, decodeBytes builds a one-character name;
                        // its result names the transform method.
                        decodeBytes(0, 0, 0, nameHolder)
                        method = decoderClass.getMethod(nameHolder[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.methods[741952433] = method
                    }
                    (method as Method).invoke(null, c.code, versionSeed) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                chars[index] = transformed
                try {
                    // The loop has no other step that changes state.index, so this reflective
                    // call, which receives state, is what the loop relies on to move forward.
                    var method = ReflectionCache.methods[1400973352]
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            Process.getGidForName("") + 39,
                            (65134 - Color.green(0)).toChar(),
                            KeyEvent.keyCodeFromString("")
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.methods[1400973352] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Rotates left by rotation positions; for example, "abcde" with rotation 2 becomes
            // "cdeab". rotation must not exceed length, or arraycopy throws.
            if (rotation > 0) {
                state.rotation = rotation
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                System.arraycopy(copy, 0, chars, length - state.rotation, state.rotation)
                System.arraycopy(copy, state.rotation, chars, 0, length - state.rotation)
            }
            if (reverse) {
                val counter = rotationB + 87
                rotationA = counter % 128
                val reversed = CharArray(length)
                // The start index depends on the parity of counter, which comes from the shared
                // rotationB.
                state.index = if (counter % 2 == 0) 1 else 0
                while (state.index < length) {
                    reversed[state.index] = chars[length - state.index - 1]
                    try {
                        var method = ReflectionCache.methods[1400973352]
                        if (method == null) {
                            method = (ReflectionCache.loadClass(
                                (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 38,
                                (ExpandableListView.getPackedPositionType(0L) + 65134).toChar(),
                                View.resolveSize(0, 0)
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            ReflectionCache.methods[1400973352] = method
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                // rotationA is updated again after the reverse pass, which affects the next call's
                // rotationB.
                rotationA = (rotationB + 83) % 128
                chars = reversed
            }
            result[0] = String(chars)
        }

        // Builds a short text from encodedBytes, one byte value per character.
        private fun decodeBytes(s: Short, i: Int, s1: Short, result: Array<Any?>) {
            // value starts from i, and each later byte is the previous value plus the next source
            // byte.
            var value = 103 - i * 4
            val source = encodedBytes
            var position = 4 - s * 3
            // With s1 zero the size is 1, so the loop stores only the starting value and returns
            // before it reads source.
            val size = 1 - s1 * 3
            val bytes = ByteArray(size)
            var written = 0
            while (true) {
                val next = written + 1
                bytes[written] = value.toByte()
                if (next == size) {
                    // Each byte is masked to 0..255 so that negative bytes map to chars 128..255
                    // instead of sign-extending.
                    result[0] = String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
                    return
                }
                val b = source[position]
                position++
                written = next
                value = b + value
            }
        }
    }
}
