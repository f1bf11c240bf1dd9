/*
 * Shows the offline home screen as a Compose view and leaves it when connectivity returns.
 * onCreateView starts collecting connectivity events for the view's lifecycle, then sets content
 * made of a tappable title bar and OfflineHomeContent, which reads the view model's state for the
 * banner, the refresh button's spinner and the rows that still work offline. A Regained event
 * makes doOnUiClick build a lookup key with decryptString, load the matching nav document and
 * navigate to it while clearing the back stack. decryptString and buildName find their helper
 * methods by reflection and keep them in ReflectionCache for reuse on later calls.
 */
package com.prirero.android.offline

import android.graphics.Color
import android.content.Intent
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.TabBarItemRow
import common.BottomBarGlobalController
import kotlin.math.max
import kotlin.math.min
import o.ItemRowContent
import o.OfflineState
import o.SelectionEvent
import o.TabBarItemRowContent
import o.Translator
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Process
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.R
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.analytics.events.Event
import com.prirero.android.utils.analytics.events.PrireRoAnalyticsEvent
import java.lang.reflect.Method
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import o.AnalyticsTracker
import o.AppServices
import o.CipherState
import o.ConnectionEvent
import o.accentColors as LocalAppColors
import o.contrastModeHelper as LocalContrastModeHelper
import o.LocalDependencies
import o.themeHelper as LocalThemeHelper
import o.LocalTranslator
import o.NavDocNavigation
import shared.NavDocRepository
import o.OfflineViewModel as OfflineHomeViewModel
import o.ReflectionCache

/**
 * The whole UI is one ComposeView; apart from the view model, the fragment keeps no state of its
 * own.
 */
class OfflineHomeFragment : CoreFragment() {

    /**
     * The view model is built by its Factory from this fragment and its arguments bundle, scoped
     * to the fragment by viewModels.
     */
    private val viewModel by viewModels<OfflineHomeViewModel> {
        OfflineHomeViewModel.Factory(this, arguments)
    }

    /**
     * Records an offline_home view on every return to the foreground, not only on first display;
     * shouldTrack decides whether the shared tracker receives the event at all.
     */
    override fun onResume() {
        super.onResume()
        val tracker = AnalyticsTracker.getInstance()
        val event: Event = PrireRoAnalyticsEvent("view", "offline_home", "nav")
        if (AnalyticsTracker.shouldTrack(event)) {
            tracker.track(event)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Events are collected in the view lifecycle's scope, so collection stops when the
            // view is destroyed and starts again with each new view; each event runs the
            // suspending doOnUiClick before the next is handled.
            AppServices.connectivityMonitor().events
                .onEach { doOnUiClick(it) }
                .launchIn(viewLifecycleOwner.lifecycleScope)
            // Ties disposal of the composition to the fragment view's lifecycle, so the content
            // goes away with the view rather than with the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val secondaryColor = LocalAppColors.current.secondary()
                val primaryColor = LocalAppColors.current.primary()
                val themeHelper = LocalThemeHelper.current
                // The navigation bar background is read from the theme's default JSON node; -1 is
                // the fallback handed to parseColor, which as an ARGB int is opaque white.
                val colors = ComposeColor(
                    themeHelper.parseColor(
                        themeHelper.currentTheme().getDefault().path("navigation_bar").path("background_color").asText(),
                        -1,
                    )
                )
                // Becomes the refresh button's text, icon and disabled content colour below, while
                // the navigation bar background above becomes its fill.
                val statusBarColors = ComposeColor(LocalThemeHelper.current.navigationBarColor())
                // Dark appearance selects the dark page, card and text colours; it reaches
                // OfflineHomeContent as its showOffline parameter.
                val isDarkTheme = LocalContrastModeHelper.current.appearance == ContrastModeHelper.Appearance.Dark
                val state = viewModel.state.value
                val translator = LocalTranslator.current
                // Makes AppServices available as LocalDependencies to everything composed inside
                // this block.
                CompositionLocalProvider(LocalDependencies provides AppServices) {
                    Column(modifier = Modifier.fillMaxSize().background(ComposeColor(if (isDarkTheme) 0xff18191a else 0xfff2f2f2))) {
                        // Tapping anywhere in the title area finishes the host activity, since the
                        // title bar itself is given no back action.
                        Box(modifier = Modifier.clickable(onClick = FinishActivityAction(this@OfflineHomeFragment))) {
                            // The secondary colour becomes the title's content colour and the
                            // primary its background, following TitleContent's parameter order.
                            TitleContent(translator, secondaryColor, primaryColor)
                        }
                        // this@apply is the ComposeView; its context is what the rows' local
                        // broadcasts are sent through.
                        OfflineHomeContent(state, isDarkTheme, translator, colors, statusBarColors, this@apply)
                    }
                }
            }
        }
    }

    /**
     * The page under its title: the event's offline banner image, a card that tells the app is offline with a button
     * that checks the connection again (its icon turning while it checks), then the rows that work offline: the
     * menu's items (a tap runs their targets) and the bottom bar's tabs (a tap selects the tab).
     */
    @Composable
    private fun OfflineHomeContent(state: OfflineState, showOffline: Boolean, translator: Translator, bgColor: ComposeColor, contentColor: ComposeColor, view: View) {
        // Coil loads the banner asynchronously; as painter.state moves from loading to Success or
        // Error, this function recomposes and the height rules below change.
        val painter = rememberAsyncImagePainter(ImageRequest.Builder(LocalContext.current).data(state.offlineBannerUrl).build())
        val screenWidthDp = LocalConfiguration.current.screenWidthDp
        // A loaded image is as high as its width/height ratio times the screen's width, within 45 dp and the width / 2.15.
        val loaded = painter.state as? AsyncImagePainter.State.Success
        // Stays null until the load succeeds. For example, a 1200 by 300 image on a 400 dp screen
        // gives 4 × 400 = 1600, capped at 400 / 2.15 ≈ 186, which is above the 45 floor, so about
        // 186 dp.
        val maxHeight = loaded?.painter?.intrinsicSize?.let { max(45f, min(it.width / it.height * screenWidthDp, screenWidthDp / 2.15f)) }
        val failed = painter.state is AsyncImagePainter.State.Error
        // A failed load collapses the banner to 0 dp; while still loading, the null height falls
        // back to a fixed 45 dp.
        Image(
            painter, null,
            Modifier.fillMaxWidth().heightIn(if (failed) 0.dp else 45.dp, if (failed) 0.dp else (maxHeight?.toInt() ?: 45).dp),
            contentScale = ContentScale.FillWidth,
        )
        // The card follows showOffline: dark grey with light text when true, white with dark text
        // otherwise.
        Column(Modifier.padding(top = 12.dp).background(if (showOffline) ComposeColor(0xff252627) else ComposeColor.White).padding(16.dp)) {
            Row(Modifier.padding(bottom = 12.dp), verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    painterResource(R.drawable.ic_offline), null, Modifier.padding(end = 12.dp).size(36.dp),
                    tint = ComposeColor(if (showOffline) 0xffe4e6eb else 0xffbebfc1),
                )
                Text(
                    translator.translate("offline.notification.title"), color = ComposeColor(if (showOffline) 0xffe4e6eb else 0xff191a1a),
                    fontSize = 17.sp, fontWeight = FontWeight.Bold,
                )
            }
            Text(
                translator.translate("offline.home.message"), Modifier.padding(bottom = 12.dp),
                color = ComposeColor(if (showOffline) 0xffb1b3b8 else 0xff4b4c4e), fontSize = 14.sp,
            )
            // The four button colours are enabled background, enabled content, disabled background
            // and disabled content; no enabled flag is passed, so refresh can still be tapped
            // while a check is running.
            Button(
                onClick = { viewModel.refresh() }, Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(bgColor, contentColor, ComposeColor.Gray, contentColor),
            ) {
                Text(translator.translate("offline.notification.refresh"), Modifier.padding(end = 8.dp), color = contentColor)
                // Spins the icon one full turn per second, linearly, while state.loading is true;
                // when false the target equals the start value, so the angle stays at 0.
                val rotation = rememberInfiniteTransition().animateFloat(
                    0f, if (state.loading) 360f else 0f, infiniteRepeatable(tween(1000, easing = LinearEasing)),
                )
                Icon(painterResource(R.drawable.ic_offline_refresh), null, Modifier.rotate(rotation.value), tint = contentColor)
            }
        }
        LazyColumn(Modifier.padding(top = 12.dp)) {
            // The contentType lambda returns null for every index, so all rows share one content
            // type.
            items(state.rows.size, contentType = { null }) { index ->
                val row = state.rows[index]
                // True only for the final row, and handed to both row composables.
                val isLast = index == state.rows.lastIndex
                when (row) {
                    is ItemRow -> ItemRowContent(row, isLast, false) {
                        // Each target goes out as its own local broadcast with the
                        // EXECUTE_PRIRERO_FUNCTION action, in list order, to receivers registered
                        // with LocalBroadcastManager in this process; a null target list sends
                        // nothing.
                        row.target?.forEach {
                            LocalBroadcastManager.getInstance(view.context)
                                .sendBroadcast(Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION").putExtra("target", it))
                        }
                    }
                    is TabBarItemRow -> TabBarItemRowContent(row, isLast, false) {
                        // Asks the bottom bar's global command stream to select the tab carrying
                        // this row's title; tryEmit does not suspend, so it can be called straight
                        // from the click handler.
                        BottomBarGlobalController.commands.tryEmit(SelectionEvent.ItemSelectionEvent(true, row.title))
                    }
                    else -> {}
                }
            }
        }
    }

    // Leaves the offline screen for the main navigation graph once the connection is back.
    private suspend fun doOnUiClick(event: ConnectionEvent) {
        // Every other connection event is ignored, so losing the connection again leaves the
        // screen as it is.
        if (event == ConnectionEvent.Regained) {
            val navController = findNavController()
            val mapper: ObjectMapper = ObjectMapperFactory.getObjectMapper()
            // The nav document is picked from this map by the key that decryptString writes into
            // decoded[0], so the destination depends on that key being present here.
            val navDocs = NavDocRepository.instance.getNavDocs()
            // keyChars, shift, offset and length together determine the string decryptString
            // produces; it is returned through the one-slot decoded array rather than as a return
            // value.
            val keyChars = charArrayOf()
            val complexToFloat = TypedValue.complexToFloat(0)
            // shift is 4 minus the sign of complexToFloat's result: 3, 4 or 5 for a positive, zero
            // or negative value.
            val shift = 4 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)
            val offset = TextUtils.getOffsetAfter("", 0) + 214
            // length is 8 minus the packed ARGB int that Color.argb returns for the four given
            // channels.
            val length = 8 - Color.argb(0, 0, 0, 0)
            val decoded = arrayOfNulls<Any>(1)
            decryptString(keyChars, shift, true, offset, length, decoded)
            // Jackson's convertValue maps the untyped map entry onto a NavDoc; intern returns the
            // canonical instance of the decoded key before the lookup.
            val navDoc: NavDoc = mapper.convertValue(navDocs[(decoded[0] as String).intern()], NavDoc::class.java)
            val directions: NavDirections = NavDocNavigation.ToNavDoc(navDoc, false, false)
            // Pops the back stack up to and including the nav_graph root before navigating, so
            // back never returns to the offline screen; saveState false drops the popped entries'
            // saved state.
            val navOptions = NavOptions.Builder()
                .setPopUpTo(R.id.nav_graph, true, false)
                .build()
            navController.navigate(directions, navOptions)
        }
    }

    /**
     * Static data and helpers shared by every fragment instance; decryptString calls buildName the
     * first time it needs the transform method's name.
     */
    companion object {
        /**
         * Read by buildName, which subtracts its entries one at a time from a running value to
         * produce each following byte.
         */
        private val NAME_BYTES = byteArrayOf()
        /**
         * Passed, together with each character's code, to the reflectively found transform in
         * decryptString.
         */
        private const val CIPHER_KEY = 1420538733

        // Decodes an obfuscated string and stores it in out[0].
        private fun decryptString(
            chars: CharArray,
            shift: Int,
            reverse: Boolean,
            offset: Int,
            length: Int,
            out: Array<Any?>,
        ) {
            // CipherState carries the loop index, the current character and the shift; the
            // reflective advance calls receive it as both of their arguments.
            val state = CipherState()
            var result = CharArray(length)
            state.index = 0
            // The loop body never increments state.index itself; the loop only ends if the
            // reflective call at the end of each pass moves it forward.
            while (state.index < length) {
                state.current = chars[state.index]
                // Each output char starts as the input char's code plus offset, and is then
                // replaced by the transform's result for that code and CIPHER_KEY.
                result[state.index] = (offset + state.current.code).toChar()
                val index = state.index
                val encoded = result[index]
                val key = CIPHER_KEY
                val decoded = try {
                    // The transform is looked up once and cached in ReflectionCache under a fixed
                    // key, so later characters and later calls reuse the same Method.
                    var transform = ReflectionCache.methods[741952433]
                    if (transform == null) {
                        // The class comes from resolveClass with three values computed by platform
                        // calls; the method name comes from buildName, and getMethod finds a
                        // public method with two int parameters, invoked with a null receiver as a
                        // static method.
                        val type = ReflectionCache.resolveClass(
                            17 - View.MeasureSpec.makeMeasureSpec(0, 0),
                            Color.red(0).toChar(),
                            Process.getGidForName("") + 1059,
                        ) as Class<*>
                        val zero: Byte = 0
                        val sameZero = zero
                        val name = arrayOfNulls<Any>(1)
                        buildName(zero.toShort(), sameZero, sameZero.toInt(), name)
                        transform = type.getMethod(
                            name[0] as String,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                        )
                        ReflectionCache.methods[741952433] = transform
                    }
                    (transform as Method).invoke(null, encoded.code, key) as Char
                } catch (e: Throwable) {
                    // Reflection wraps errors thrown inside the invoked method in
                    // InvocationTargetException; rethrowing its cause surfaces the original
                    // exception, while errors without a cause are rethrown unchanged.
                    throw e.cause ?: e
                }
                result[index] = decoded
                try {
                    // The same lookup-once caching for the method that moves the state forward, a
                    // public static method with two Object parameters.
                    var advance = ReflectionCache.methods[1400973352]
                    if (advance == null) {
                        advance = (ReflectionCache.resolveClass(
                            ImageFormat.getBitsPerPixel(0) + 39,
                            (Color.rgb(0, 0, 0) + 16842350).toChar(),
                            TextUtils.indexOf("", "", 0, 0),
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.methods[1400973352] = advance
                    }
                    (advance as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Rotates left by shift: with length 5 and shift 2, "abcde" becomes "cdeab". A shift
            // of 0 or less skips rotation entirely.
            if (shift > 0) {
                state.shift = shift
                // copy keeps the original order, so both arraycopy calls read unchanged data while
                // result is being overwritten.
                val copy = CharArray(length)
                System.arraycopy(result, 0, copy, 0, length)
                System.arraycopy(copy, 0, result, length - state.shift, state.shift)
                System.arraycopy(copy, state.shift, result, 0, length - state.shift)
            }
            // Reverses the rotated chars, so "cdeab" from the example above becomes "baedc".
            if (reverse) {
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    reversed[state.index] = result[length - state.index - 1]
                    try {
                        var advance = ReflectionCache.methods[1400973352]
                        if (advance == null) {
                            // As in the first loop, the cached advance method is what moves
                            // state.index forward; this loop does not increment it itself.
                            advance = (ReflectionCache.resolveClass(
                                38 - View.getDefaultSize(0, 0),
                                (Drawable.resolveOpacity(0, 0) + 65134).toChar(),
                                TextUtils.lastIndexOf("", '0', 0) + 1,
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            ReflectionCache.methods[1400973352] = advance
                        }
                        (advance as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                // Swaps in the reversed array so the final String is built from it.
                result = reversed
            }
            // Stored through out so the caller reads the text back as decoded[0].
            out[0] = String(result)
        }

        // Builds the name of a reflectively looked-up method and stores it in out[0].
        private fun buildName(seed: Short, lengthSeed: Byte, valueSeed: Int, out: Array<Any?>) {
            // The result holds 1 - 4 × lengthSeed bytes, and the loop writes indices 0 through
            // last = -4 × lengthSeed; a lengthSeed of -1 gives 5 bytes written at indices 0 to 4.
            val lengthOffset = lengthSeed * 4
            var position = 3 - seed * 3
            val source = NAME_BYTES
            // The first byte is 2 × valueSeed + 103; each later byte is the previous value minus
            // the NAME_BYTES entry at the next position, first read at index 4 - 3 × seed.
            var value = valueSeed * 2 + 103
            val result = ByteArray(1 - lengthOffset)
            val last = 0 - lengthOffset
            var cursor = -1
            if (source == null) {
                value += -last
            }
            while (true) {
                cursor++
                position++
                result[cursor] = value.toByte()
                // The end check comes after the write, so the final byte is stored before
                // returning and no further subtraction is made.
                if (cursor == last) {
                    // The hibyte-0 String constructor turns each byte into a char from 0 to 255,
                    // treating the bytes as unsigned.
                    out[0] = java.lang.String(result, 0).toString()
                    return
                }
                value += -source[position]
            }
        }
    }
}
