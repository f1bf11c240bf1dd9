/*
 * Turns theme JSON and color strings into Android colors, drawables and view styling, and loads
 * themed image assets into views through an async task. Color text goes through parseColor or
 * parseColorOrNull, which catch failures, into parseColorInternal, which caches every result; the
 * styling helpers build on those two. Images flow from loadBackgroundImage into a
 * ViewBackgroundTask, whose inherited doInBackground opens the asset and builds a bitmap,
 * nine-patch or state-list drawable, and whose onSuccess puts it on the view. loadBackgroundImage
 * must fill the shared maxTextureSize before a task runs, since scaleBitmap reads it with !!. The
 * companion keeps one lazily built instance.
 */
package com.prirero.android.helpers

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.NinePatchDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.graphics.drawable.TransitionDrawable
import android.opengl.EGL14
import android.opengl.GLES10
import android.text.TextUtils
import android.util.StateSet
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.prirero.android.R
import com.prirero.android.concurrent.AsyncTask
import com.prirero.android.models.EventTheme
import com.prirero.android.utils.ObjectMapperFactory
import o.MainApplication
import o.DisplayUnits
import common.Logger
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Matcher
import java.util.regex.Pattern
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext
import javax.microedition.khronos.opengles.GL10

class ThemeHelper {

    /**
     * Supplies the fill value that loadDrawable writes into the nine trailing int slots of each
     * nine-patch chunk it builds.
     */
    private val ninePatchParams = NinePatchParams()

    /**
     * Maps color text to its parsed ARGB int and is shared by all callers, including the image
     * tasks' doInBackground through applyTintColor; entries are never removed.
     */
    private val colorCache = ConcurrentHashMap<String, Int>()

    /**
     * Read by currentTheme and used by loadBackgroundImage when no theme is passed; while it is
     * null, currentTheme reloads theme.json on every call.
     */
    @JvmField
    var bundleTheme: EventTheme? = null
    @JvmField
    val containerTheme: EventTheme
    @JvmField
    val defaultTheme: EventTheme
    /**
     * Matches lowercased rgb()/rgba() text: group 1 is the function name, groups 2 to 4 the
     * channels and optional group 5 the alpha, each a signed integer or decimal. A fourth value is
     * accepted after "rgb" too, and three values after "rgba".
     */
    private val rgbPattern: Pattern =
        Pattern.compile("(rgb|rgba)\\s*\\(\\s*([-+]?[0-9]*\\.?[0-9]+)\\s*,\\s*([-+]?[0-9]*\\.?[0-9]+)\\s*,\\s*([-+]?[0-9]*\\.?[0-9]+)\\s*\\,?\\s*([-+]?[0-9]*\\.?[0-9]+)?\\s*\\)\\s*")
    /**
     * Matches "#" and up to eight uppercase hex digits split into four groups of zero to two;
     * lowercase letters fail here. groupCount is five whether or not every group captured text.
     */
    private val hexPattern: Pattern =
        Pattern.compile("(#)([0-9A-F]{0,2})?([0-9A-F]{0,2})([0-9A-F]{0,2})([0-9A-F]{0,2})")
    /**
     * Matches a path holding "_r<a>x<b>x<c>x<d>" with the four numbers as groups 1 to 4; because
     * the leading ".*" is greedy, the last such marker in the path is the one read.
     */
    private val resourcePattern: Pattern =
        Pattern.compile(".*_r(\\d+)x(\\d+)x(\\d+)x(\\d+).*")

    /**
     * Both themes are read from assets when the helper is built; an IOException from either
     * escapes the constructor.
     */
    init {
        containerTheme = loadTheme("container_theme.json")
        defaultTheme = loadTheme("theme.json")
    }

    /**
     * Missing, "null" or unparseable background text yields white.
     */
    fun navigationBarBackgroundColor(): Int {
        return parseColor(
            currentTheme().getDefault()
                .path("navigation_bar")
                .path("background_color")
                .asText(), Color.WHITE
        )
    }

    fun navigationBarTitleColor(): Int {
        return parseColor(
            currentTheme().getDefault()
                .path("navigation_bar")
                .path("title")
                .path("font_color").asText(), Color.WHITE
        )
    }

    /**
     * Uses the bar background unless it resolves to white, and then the title font color; a
     * missing background parses to the white default and so also falls back. Example: "#000000"
     * gives black, while "#FFFFFF" with title "#FF0000" gives red.
     */
    fun navigationBarColor(): Int {
        return if (parseColor(
                currentTheme().getDefault().path("navigation_bar")
                    .path("background_color")
                    .asText(),
                Color.WHITE
            ) != Color.WHITE
        ) {
            parseColor(
                currentTheme().getDefault().path("navigation_bar")
                    .path("background_color").asText(), Color.WHITE
            )
        } else navigationBarTitleColor()
    }


    /**
     * While bundleTheme is null, each call parses theme.json again and returns that new object
     * without storing it. If the read throws an IOException it is logged and execution reaches
     * bundleTheme!!, which throws because the field is still null.
     */
    fun currentTheme(): EventTheme {
        if (bundleTheme == null) {
            try {
                return loadTheme("theme.json")
            } catch (e: IOException) {
                Logger.log(e, "Unable to load bundle theme")
            }
        }
        return bundleTheme!!
    }

    /**
     * Returns null for empty text, the literal "null", or any parsing exception (which is logged),
     * so callers can tell "no color" apart from a real one.
     */
    fun parseColorOrNull(color: String?): Int? {
        return if (TextUtils.isEmpty(color) || "null" == color) {
            null
        } else try {
            parseColorInternal(color)
        } catch (e: Exception) {
            Logger.log("Can't parse color's string: $color")
            null
        }
    }

    /**
     * Same checks as parseColorOrNull but yields defaultColor instead of null, so a parsed color
     * equal to the default looks the same as a failure.
     */
    fun parseColor(color: String?, defaultColor: Int): Int {
        var parsedColor = defaultColor
        if (!TextUtils.isEmpty(color) && "null" != color) {
            try {
                parsedColor = parseColorInternal(color)
            } catch (e: Exception) {
                Logger.log("Can't parse string color: $color; use default color: $defaultColor")
            }
        }
        return parsedColor
    }

    private fun parseColorInternal(color: String?): Int {
        var colorTmp = color
        requireNotNull(colorTmp) { "Color can't be null" }
        // Lookups use the text as given, while results are stored under the text after short-hex
        // expansion and, for rgb text, before lowercasing.
        if (colorCache.containsKey(colorTmp)) {
            return colorCache[colorTmp]!!
        }
        // Convert short hex strings to full hex strings
        if (colorTmp!!.length == 4) {
            // Example: "#3af" becomes "#33aaff". Only the length is checked, so any four-character
            // text is expanded this way.
            colorTmp =
                "#" + colorTmp[1] + colorTmp[1] + colorTmp[2] + colorTmp[2] + colorTmp[3] + colorTmp[3]
        }
        if (colorTmp.length == 5) {
            // Example: "#f3af" becomes "#ff33aaff", which Color.parseColor then reads with alpha
            // ff.
            colorTmp =
                "#" + colorTmp[1] + colorTmp[1] + colorTmp[2] + colorTmp[2] + colorTmp[3] + colorTmp[3] + colorTmp[4] + colorTmp[4]
        }

        // Full-length hex strings are handled by Color.parseColor
        if (colorTmp.length == 7 || colorTmp.length == 9) {
            // Color.parseColor accepts #RRGGBB and #AARRGGBB and throws IllegalArgumentException
            // otherwise; the public wrappers catch it.
            val result = Color.parseColor(colorTmp)
            colorCache[colorTmp] = result
            return result
        } else {
            var len: Int
            var r: Float
            var g: Float
            var b: Float
            var a: Float
            var useRgb: Boolean
            var matcher: Matcher
            var match: String
            // Shift of the r, g, b groups when a hex alpha component is present
            var offset = 0

            val hexMatcher = hexPattern.matcher(colorTmp)
            // Text reaching this point has a length other than 4, 5, 7 and 9, so a hex match here
            // holds 1, 2, 5 or 7 digits, shared out greedily two at a time over groups 2 to 5.
            if (hexMatcher.matches()) {
                matcher = hexMatcher
                useRgb = true
            } else {
                match = colorTmp.lowercase()
                val rgbMatcher = rgbPattern.matcher(match)
                if (rgbMatcher.matches()) {
                    matcher = rgbMatcher
                    useRgb = false
                } else {
                    throw IllegalArgumentException("Unable to parse color for string: $colorTmp")
                }
            }
            // Both patterns have five groups, so len is always 5 and the branch depends only on
            // whether group 5 captured text.
            len = matcher.groupCount()
            if (len >= 5 && matcher.group(5) != null && matcher.group(5) != "") {
                a = if (useRgb) {
                    val n = 2
                    // For hex the alpha is the first group. Example "#80FF001": groups are "80",
                    // "FF", "00", "1", so alpha is 128 and, with the offset of 1, red 255, green
                    // 0, blue 1.
                    val aHex = matcher.group(n)!!.toInt(16)
                    if (aHex >= 0 && aHex <= 255) {
                        aHex.toFloat();
                    } else 255.toFloat();
                } else {
                    val aFloat = matcher.group(5)!!.toFloat()
                    // An alpha above 0 and up to 1 is treated as a fraction: 0.5 gives 127.5,
                    // which becomes 127.
                    if (aFloat > 0 && aFloat <= 1) aFloat * 255 else aFloat;
                }
                offset = if (useRgb) 1 else 0
            } else {
                // Example for hex: "#FFABC" leaves group 5 empty, so alpha is 255 and red, green,
                // blue come from "FF", "AB", "C" as 255, 171, 12.
                a = 255.toFloat();
            }

            if (useRgb) {
                // An empty group, as with "#F", makes toInt throw NumberFormatException, which the
                // public wrappers catch.
                r = matcher.group(2 + offset)!!.toInt(16).toFloat()
                g = matcher.group(3 + offset)!!.toInt(16).toFloat()
                b = matcher.group(4 + offset)!!.toInt(16).toFloat()
            } else {
                r = matcher.group(2 + offset)!!.toFloat()
                g = matcher.group(3 + offset)!!.toFloat()
                b = matcher.group(4 + offset)!!.toFloat()

                // Channels strictly between 0 and 1 are fractions: 0.5 gives 127.5 and then 127.
                // Exactly 1 stays 1.
                r = if (r > 0 && r < 1) r * 255 else r
                g = if (g > 0 && g < 1) g * 255 else g
                b = if (b > 0 && b < 1) b * 255 else b
            }

            // Any value below 0 or above 255 becomes 255, and toInt truncates. Example: rgb(300,
            // -5, 10.7) gives red 255, green 255, blue 10.
            val result = Color.argb(
                if (a >= 0 && a <= 255) a.toInt() else 255,
                // range checking before converting to int
                if (r >= 0 && r <= 255) r.toInt() else 255,
                if (g >= 0 && g <= 255) g.toInt() else 255,
                if (b >= 0 && b <= 255) b.toInt() else 255
            )
            colorCache[colorTmp] = result
            return result
        }
    }

    /**
     * Both colors fall back to transparent. Without a ripple color the view just gets the flat
     * color; otherwise the ripple color is used in every state, over a ColorDrawable of the base
     * color as content.
     */
    fun setBackgroundWithRipple(color: String, rippleColor: String, view: View) {
        val colorInt = parseColor(color, Color.TRANSPARENT)
        if (TextUtils.isEmpty(rippleColor) || "null" == rippleColor) {
            view.setBackgroundColor(colorInt)
            return
        }

        val rippleColorStateList = ThemeHelperFactory.createColorStateList(
            parseColor(rippleColor, Color.TRANSPARENT)
        )
        val colorDrawable =
            ThemeHelperFactory.createColorDrawable(colorInt)
        val rippleDrawable = RippleDrawable(rippleColorStateList, colorDrawable, null)
        setViewBackground(rippleDrawable, view)
    }

    /**
     * Returns without work when path or view is null; a null theme falls back to bundleTheme.
     * maxTextureSize is queried only while null and kept even when the query gave 0, because
     * scaleBitmap reads it with !! and treats 0 as no limit.
     */
    fun loadBackgroundImage(
        path: String?, selectedPath: String?, view: View?, theme: EventTheme?,
        onLoaded: Runnable?
    ) {
        if (path == null) return
        if (view == null) return

        val foundTheme = theme ?: bundleTheme
        if (maxTextureSize == null) {
            maxTextureSize = queryMaxTextureSize()
        }


        ViewBackgroundTask(view, foundTheme, onLoaded).apply {
            this.path = path
            this.selectedPath = selectedPath
        }.execute()

    }

    /**
     * Leaves the drawable's current color when bgColor is empty, "null" or unparseable.
     */
    fun setMainColor(drawable: GradientDrawable, bgColor: String?) {
        if (TextUtils.isEmpty(bgColor) || "null" == bgColor) {
            return
        }
        val mainColor = parseColorOrNull(bgColor)
        if (mainColor == null) {
            Logger.log("main color for drawable was not set")
            return
        } else {
            drawable.setColor(mainColor)
        }
    }

    /**
     * ColorStateList uses the first state set that matches, so pressed and selected take the
     * pressed color and the trailing wildcard gives the main color in every other state. Example:
     * "#0000FF" with "#8080FF" shows light blue while pressed or selected and blue otherwise.
     * Without a parseable bgColor nothing changes.
     */
    fun setStateColors(drawable: GradientDrawable, bgColor: String?, pressedColor: String?) {
        val mainColor = parseColorOrNull(bgColor)
        val lightenColor = parseColorOrNull(pressedColor)
        if (mainColor == null) {
            return
        }
        if (lightenColor != null) {
            val states = arrayOf(
                intArrayOf(android.R.attr.state_pressed),
                intArrayOf(android.R.attr.state_selected),
                StateSet.WILD_CARD
            )
            drawable.setColor(ColorStateList(states, intArrayOf(lightenColor, lightenColor, mainColor)))
        } else {
            drawable.setColor(mainColor)
        }
    }

    /**
     * Does nothing when the tint does not parse. Any earlier filter is cleared first; MULTIPLY
     * multiplies each channel by the tint, so white areas take the tint and black stays black.
     */
    fun applyTintColor(drawable: Drawable?, tintColor: String?) {
        val tintColorInt = parseColorOrNull(tintColor)
        if (tintColorInt != null) {
            drawable!!.colorFilter = null
            drawable.setColorFilter(tintColorInt, PorterDuff.Mode.MULTIPLY)
            drawable.invalidateSelf()
        }
    }

    /**
     * An empty color leaves the text color as it is, and unparseable text gives black. The empty
     * state set matches any state, so it must stay last for pressed and selected to take effect.
     */
    fun setTextStateColors(color: String, pressedColor: String, textView: TextView) {
        if (TextUtils.isEmpty(color)) {
            return
        }
        val colorInt = parseColor(color, Color.BLACK)
        if (!TextUtils.isEmpty(pressedColor)) {
            val pressedColorInt = parseColor(pressedColor, Color.BLACK)
            val colors = intArrayOf(pressedColorInt, pressedColorInt, colorInt)
            val states = arrayOf(
                intArrayOf(android.R.attr.state_pressed),
                intArrayOf(android.R.attr.state_selected),
                intArrayOf()
            )
            textView.setTextColor(ColorStateList(states, colors))
            return
        }
        textView.setTextColor(colorInt)
    }

    /**
     * Example: shadow "2,3" gives offsets dpToPx(2) and dpToPx(3) with blur radius 1.5, and a null
     * shadow gives 0, 0. Text with one value or non-integer parts throws in indexing or toInt and
     * is logged, leaving any earlier shadow in place.
     */
    fun setTextShadow(color: String?, shadow: String?, textView: TextView) {
        if (TextUtils.isEmpty(color)) {
            return
        }
        try {
            val shadowColor = parseColorOrNull(color)
            if (shadowColor != null) {
                // Shadow offsets are given as "dx,dy" in dp
                val offsets: Array<String> =
                    shadow?.split(",".toRegex())?.toTypedArray() ?: arrayOf("0", "0")
                textView.setShadowLayer(
                    1.5f,
                    DisplayUnits.dpToPx(offsets[0].toInt()).toFloat(),
                    DisplayUnits.dpToPx(offsets[1].toInt()).toFloat(),
                    shadowColor
                )
            }
        } catch (e: Exception) {
            Logger.log("Unable to parse text shadow information")
        }
    }

    /**
     * Base for tasks that load one or two asset images in doInBackground for a subclass's
     * onSuccess. Width and height are the size bitmaps are scaled toward, and subclasses may
     * replace them through setWidth and setHeight. path must be set before execute, since
     * doInBackground reads it with !!.
     */
    abstract inner class ImageLoadTask protected constructor(
        width: Int,
        height: Int,
        theme: EventTheme?
    ) :
        AsyncTask<Void?, Void?, Drawable?>() {

        private var tintColor: String? = null
        private var mWidth: Int?
        private var mHeight: Int?
        private var mTheme: EventTheme?
        private val deviceType = "phone"

        var path: String? = null
        var selectedPath: String? = null

        init {
            mHeight = height
            mWidth = width
            mTheme = theme
        }

        /**
         * When selectedPath loads, returns a StateListDrawable that shows the selected image while
         * pressed or selected and the normal one otherwise; addState order matters because the
         * first matching entry wins. Otherwise the normal drawable is returned, and !! throws when
         * it is null.
         */
        override fun doInBackground(vararg params: Void?): Drawable? {
            val normalDrawable = loadDrawable(path!!, mWidth, mHeight)
            if (!TextUtils.isEmpty(tintColor)) {
                applyTintColor(normalDrawable, tintColor)
            }
            if (selectedPath != null) {
                val selectedDrawable: Drawable? = loadDrawable(selectedPath!!, mWidth, mHeight)
                if (!TextUtils.isEmpty(tintColor)) {
                    applyTintColor(selectedDrawable, tintColor)
                }
                if (selectedDrawable != null) {
                    val state = StateListDrawable()
                    state.addState(intArrayOf(android.R.attr.state_pressed), selectedDrawable)
                    state.addState(intArrayOf(android.R.attr.state_selected), selectedDrawable)
                    state.addState(intArrayOf(), normalDrawable)
                    return state
                } else {
                    return normalDrawable!!
                }
            } else {
                return normalDrawable!!
            }
        }

        protected fun setWidth(width: Int?) {
            mWidth = width
        }

        protected fun setHeight(height: Int?) {
            mHeight = height
        }

        override fun onError(throwable: Throwable) {
            Logger.error("Unable to parse image path: $path")
        }

        /**
         * Tries the asset under "theme/" and then at the plain path, and builds either a
         * nine-patch drawable for names with the _r marker or a scaled BitmapDrawable; returns
         * null when no candidate opens.
         */
        private fun loadDrawable(path: String, width: Int?, height: Int?): Drawable? {
            val context = MainApplication.instance
            var optimizedPath = resolveDensityPath(path)
            var drawable: Drawable
            val sourceAssets = context.resources.assets
            val theTheme = mTheme

            val themedPath: String? =
                if (theTheme!!.isBundled()) {
                    null
                } else {
                    optimizedPath
                }


            var optimizedStream: InputStream? = null
            val toCheck: MutableList<String?> = ArrayList<String?>()

            // Candidates are added only for a bundled theme; for any other theme the list stays
            // empty and the method returns null below.
            if (theTheme.isBundled() || themedPath == null) {
                toCheck.add("theme/$optimizedPath")
                toCheck.add(optimizedPath)
            }
            // The first candidate that opens wins, and optimizedPath is set to it so that the
            // second open in the nine-patch branch reads the same asset.
            for (checked in toCheck) {
                try {
                    optimizedStream = sourceAssets.open(checked!!)
                    optimizedPath = checked
                    break
                } catch (e: Exception) {
                    // try the next candidate path
                }
            }
            if (optimizedStream == null) {
                return null
            }
            // The marker is matched against the path as passed in, not the resolved one.
            val matcher = resourcePattern.matcher(path)
            if (matcher.matches()) {
                // parse 9-patch drawable
                val options: BitmapFactory.Options = BitmapFactory.Options()
                // The first pass reads only the size, and the stream is then closed, so the asset
                // is opened again below for the pixel decode.
                options.inJustDecodeBounds = true
                options.inPreferredConfig = Bitmap.Config.ARGB_8888
                BitmapFactory.decodeStream(optimizedStream, null, options)
                optimizedStream.close()
                val bmpHeight = options.outHeight
                val bmpWidth = options.outWidth

                // Example: "btn_r10x10x5x5.png" on a 100x40 image gives padLeft 10, padRight 10,
                // padTop 5 and padBottom 5, so right is 100-5=95 and bottom 40-5=35.
                var padLeft = matcher.group(1)?.toInt() ?: 0
                var padRight = matcher.group(2)?.toInt() ?: 0
                val padTop = matcher.group(3)?.toInt() ?: 0
                val padBottom = matcher.group(4)?.toInt() ?: 0
                var right = bmpWidth - padBottom
                var bottom = bmpHeight - padTop
                val stream = sourceAssets.open(optimizedPath)
                // All four numbers zero, as in "_r0x0x0x0", skip the chunk and give a plain
                // BitmapDrawable.
                if (padLeft + padRight + padTop + padBottom > 0) {
                    if (padBottom != 0 && padRight != 0) {
                        // Keeps the horizontal values within the width: for a 20-wide image with
                        // padRight 15 and padBottom 10, 15+10+1=26 exceeds 20, so padRight becomes
                        // 19/2=9 and right 10.
                        if (padRight + padBottom + 1 > bmpWidth) {
                            padRight = (bmpWidth - 1) / 2
                            right = padRight + 1
                        }
                    }
                    if (padLeft != 0 && padTop != 0) {
                        // Same limit against the height: for a 12-high image with padLeft 8 and
                        // padTop 6, 8+6+1=15 exceeds 12, so padLeft becomes 11/2=5 and bottom 6.
                        if (padLeft + padTop + 1 > bmpHeight) {
                            padLeft = (bmpHeight - 1) / 2
                            bottom = padLeft + 1
                        }
                    }
                    options.inJustDecodeBounds = false
                    val real = BitmapFactory.decodeStream(
                        stream, Rect(padRight, padLeft, right, bottom),
                        options
                    )
                    val ninePatch = ninePatchParams

                    val resources = context.resources

                    // serialized nine-patch chunk
                    val chunk = ByteBuffer.allocate(84).order(ByteOrder.nativeOrder())
                    // Capacity 84 holds exactly the four bytes and twenty ints written next, and
                    // one more put would throw BufferOverflowException; array() then hands over
                    // the whole backing array.
                    chunk.put(1.toByte())
                    chunk.put(2.toByte())
                    chunk.put(2.toByte())
                    chunk.put(9.toByte())
                    chunk.putInt(0) //0x00000000
                    chunk.putInt(0) //0x00000000
                    chunk.putInt(0) //0x00000000
                    chunk.putInt(0) //0x00000000
                    chunk.putInt(0) //0x00000000
                    chunk.putInt(0) //0x00000000
                    chunk.putInt(0) //0x00000000
                    // The four computed values go in the order padRight, right, padLeft, bottom.
                    chunk.putInt(padRight)
                    chunk.putInt(right)
                    chunk.putInt(padLeft)
                    chunk.putInt(bottom)
                    // The same fill value from ninePatchParams fills all nine remaining slots.
                    chunk.putInt(ninePatch.fill)
                    chunk.putInt(ninePatch.fill)
                    chunk.putInt(ninePatch.fill)
                    chunk.putInt(ninePatch.fill)
                    chunk.putInt(ninePatch.fill)
                    chunk.putInt(ninePatch.fill)
                    chunk.putInt(ninePatch.fill)
                    chunk.putInt(ninePatch.fill)
                    chunk.putInt(ninePatch.fill)
                    // The padding Rect passed here is empty, and optimizedPath becomes the
                    // drawable's source name.
                    drawable = NinePatchDrawable(
                        resources,
                        real,
                        chunk.array(),
                        Rect(),
                        optimizedPath
                    )
                } else {
                    drawable =
                        BitmapDrawable(context.resources, BitmapFactory.decodeStream(stream))
                }
                stream.close()
            } else {
                var optimized: Bitmap? = null

                // Decodes the whole image, then scaleBitmap shrinks it by powers of two toward the
                // task's width and height, both read with !!.
                optimized = ThemeHelperFactory.scaleBitmap(
                    BitmapFactory.decodeStream(
                        optimizedStream,
                        Rect(),
                        BitmapFactory.Options()
                    ), width!!, height!!
                )
                drawable = BitmapDrawable(context.resources, optimized)
            }
            // Closes the stream from the candidate loop for both branches.
            optimizedStream.close()


            drawable.setDither(true)

            return drawable
        }
    }

    protected inner class NinePatchParams {
        val fill = 1
    }

    /**
     * Loads an image for a view and, in onSuccess, sets it as the view's image or background. The
     * view's current size is the scale target; a view not yet laid out reports width 0, so the
     * init block substitutes the display size.
     */
    inner class ViewBackgroundTask(
        view: View, theme: EventTheme?,
        private val onLoaded: Runnable?,
    ) :
        ImageLoadTask(view.width, view.height, theme) {
        private var view: View? = view

        init {
            // Only width is checked, and a zero width replaces both dimensions with the display
            // size.
            if (view.width == 0) {
                val display = (view.context
                    .getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
                val size = Point()
                display.getSize(size)
                setWidth(size.x)
                setHeight(size.y)
            }
        }

        override fun onSuccess(drawable: Drawable?) {
            val localDrawable = drawable
            val view = view
            if (localDrawable == null || view == null) {
                return
            }
            try {
                // Padding is read before the drawable is set because setting a background whose
                // drawable has its own padding, as a nine-patch does, can replace the view's
                // padding; it is put back at the end.
                val paddingLeft = view.paddingLeft
                val paddingTop = view.paddingTop
                val paddingRight = view.paddingRight
                val paddingBottom = view.paddingBottom
                // The Rect only holds the four paddings, so right and bottom here mean padding,
                // not coordinates.
                val targetRect = Rect(paddingLeft, paddingTop, paddingRight, paddingBottom)
                // Paths ending in "tiled", checked on path and not selectedPath, repeat a bitmap
                // in both directions; other drawable types are never tiled.
                if (localDrawable is BitmapDrawable && path!!.endsWith("tiled")) {
                    localDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
                }
                // ImageButton is excluded, so it keeps its image and gets the loaded drawable as
                // its background.
                if (view is ImageView && view !is ImageButton) {
                    val animateInt = TagHelper.getTagInt(view.getTag(R.id.animate_image))
                    // With an animate_image tag holding a number, the image fades in from
                    // transparent over that many milliseconds, the unit startTransition takes.
                    if (animateInt != null) {
                        val trDrawables = arrayOf<Drawable>(
                            ColorDrawable(Color.TRANSPARENT),
                            localDrawable
                        )
                        val transitionDrawable = TransitionDrawable(trDrawables)
                        view.setImageDrawable(transitionDrawable)
                        transitionDrawable.startTransition(animateInt)
                    } else {
                        view.setImageDrawable(localDrawable)
                    }
                } else {
                    setViewBackground(localDrawable, view)
                }
                view.setPadding(targetRect.left, targetRect.top, targetRect.right, targetRect.bottom)
                // onLoaded runs only after the drawable and padding are set, and an exception from
                // it is caught and logged like the rest.
                if (onLoaded != null) {
                    onLoaded.run()
                }
            } catch (e: Exception) {
                Logger.log(e, "At setting image for view: $view")
            }
        }
    }

    /**
     * Holds the single shared helper and static helpers, including maxTextureSize, which every
     * instance and task share.
     */
    companion object ThemeHelperFactory {

        private var sharedHelper: ThemeHelper? = null


        /**
         * Synchronized so concurrent first calls build one helper; if construction throws,
         * sharedHelper stays null and the next call tries again.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): ThemeHelper {
            if (sharedHelper == null) {
                sharedHelper = ThemeHelper()
            }
            return sharedHelper!!
        }

        @JvmStatic
        fun setViewBackground(drawable: Drawable?, v: View) {
            v.background = drawable
        }

        /**
         * Null or negative sizes are ignored, while 0 is applied; sizes are in dp.
         */
        @JvmStatic
        fun setTextSize(size: Float?, textView: TextView) {
            if (size != null && size >= 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size)
            }
        }

        /**
         * Null until loadBackgroundImage queries it; 0 means the GL query failed, and scaleBitmap
         * then skips the texture limit.
         */
        private var maxTextureSize: Int? = null


        /**
         * Reads the whole asset as a JSON tree with the shared mapper and wraps it; a missing
         * asset raises IOException from open.
         */
        @Throws(IOException::class)
        private fun loadTheme(name: String): EventTheme {
            val mapper = ObjectMapperFactory.getObjectMapper()
            val stream = MainApplication.instance.resources.assets.open(name)
            val theme = EventTheme(mapper.readTree(stream), true)
            stream.close()
            return theme
        }

        private fun queryMaxTextureSize(): Int {
            var maximumTextureSize = 0
            try {
                // glGetIntegerv needs a current GL context. The 64x64 pbuffer surface exists only
                // so one can be made current, and it is torn down before returning. Any failure,
                // an error of a missing native GL library too, leaves the result at 0.
                val egl = EGLContext.getEGL() as EGL10
                val display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY)
                val version = IntArray(2)
                egl.eglInitialize(display, version)
                val totalConfigurations = IntArray(1)
                val configurationsList: Array<EGLConfig?> = arrayOfNulls(1)
                // Asks for an RGB config that supports pbuffer surfaces, and only the first match
                // is kept.
                val configurationSpec =
                    intArrayOf(EGL10.EGL_COLOR_BUFFER_TYPE, EGL10.EGL_RGB_BUFFER,
                        EGL10.EGL_LEVEL, 0,
                        EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT,
                        EGL10.EGL_NONE)
                egl.eglChooseConfig(
                    display,
                    configurationSpec,
                    configurationsList,
                    1,
                    totalConfigurations
                )
                val configurations = configurationsList[0]
                val surfaceAttributes =
                    intArrayOf(EGL10.EGL_WIDTH, 64, EGL10.EGL_HEIGHT, 64, EGL10.EGL_NONE)
                val surface =
                    egl.eglCreatePbufferSurface(display, configurations, surfaceAttributes)
                // Client version 1 fits the GLES10 query below.
                val contextAttributes =
                    intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 1, EGL10.EGL_NONE)
                val context = egl.eglCreateContext(
                    display, configurations,
                    EGL10.EGL_NO_CONTEXT, contextAttributes
                )
                egl.eglMakeCurrent(display, surface, surface, context)
                val texSize = IntArray(1)
                GLES10.glGetIntegerv(GL10.GL_MAX_TEXTURE_SIZE, texSize, 0)
                // The context is unbound before the surface and context are destroyed and the
                // display terminated.
                egl.eglMakeCurrent(
                    display, EGL10.EGL_NO_SURFACE,
                    EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT
                )
                egl.eglDestroySurface(display, surface)
                egl.eglDestroyContext(display, context)
                egl.eglTerminate(display)
                maximumTextureSize = texSize[0]
            } catch (ignored: Throwable) {
            }
            return maximumTextureSize
        }

        /**
         * preferred is the text after the last '/', or the whole path when there is none; subPart
         * is the text after its first '.', and stays null when the name has no dot or starts with
         * one. A null path makes the !! throw.
         */
        @JvmStatic
        fun resolveDensityPath(path: String?): String {
            val preferred = path!!.substring(path.lastIndexOf('/') + 1, path.length)
            var subPart: String? = null
            if (preferred.indexOf('.') > 0) {
                subPart = preferred.substring(preferred.indexOf('.') + 1, preferred.length)
            }
            return path.replace(
                preferred,
                if (subPart != null) preferred.replace(".$subPart", ".$subPart") else preferred
            )
        }

        /**
         * A single empty state set matches every state, so the list yields the one color
         * everywhere.
         */
        fun createColorStateList(color: Int): ColorStateList {
            val states: Array<IntArray> = arrayOf(intArrayOf())
            val colors: IntArray = intArrayOf(color)
            return ColorStateList(states, colors)
        }


        fun createColorDrawable(color: Int): ColorDrawable {
            return ColorDrawable(color)
        }

        /**
         * Scales a bitmap down by powers of two, also keeping it within the maximum texture size.
         *
         * @param b         the bitmap to be scaled.
         * @param maxWidth  the desired width of the result.
         * @param maxHeight the desired height of the result.
         * @return A scaled bitmap. It may not be exactly `maxWidth` by `maxHeight`
         * sizes as the scaling has to preserve the aspect ratio of the original bitmap.
         */

        fun scaleBitmap(b: Bitmap?, maxWidth: Int, maxHeight: Int): Bitmap {
            var scaleFactor = 1
            val bitmapHeight: Int = b!!.height
            val bitmapWidth: Int = b.width
            // Doubles the factor while halving once more would still leave both sides above the
            // targets. Example: 4000x3000 toward 1000x700 reaches 2 because 1500>700 and
            // 2000>1000, then stops since 4000/4=1000 is not above 1000, giving 2000x1500.
            while (bitmapHeight / (scaleFactor shl 1) > maxHeight && bitmapWidth / (scaleFactor shl 1) > maxWidth) {
                scaleFactor = scaleFactor shl 1
            }
            // With a limit of 1024 that 2000-wide result doubles once more to factor 4, giving
            // 1000x750; a limit of 0 skips this step, and maxTextureSize!! throws if it was never
            // queried.
            if (maxTextureSize!! > 0) {
                while (bitmapHeight / scaleFactor > maxTextureSize!!
                    || bitmapWidth / scaleFactor > maxTextureSize!!
                ) {
                    scaleFactor = scaleFactor shl 1
                }
            }
            val hereMatrix = Matrix()
            // The same factor on both axes keeps the aspect ratio, and createBitmap with filter
            // false applies it to the whole source.
            hereMatrix.postScale(1.0f / scaleFactor, 1.0f / scaleFactor)

            return Bitmap.createBitmap(b, 0, 0, bitmapWidth, bitmapHeight, hereMatrix, false)
        }
    }


}
