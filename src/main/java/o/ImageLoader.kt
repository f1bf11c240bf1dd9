/*
 * Loads remote, node-hosted and local images with Glide, either into an ImageView or off-screen to
 * a callback, and sends every public load and preload method through one of two workers. The view
 * worker resolves the URL and chooses caching, placeholder, fallback request and scaling. It then
 * either lets Glide fill the view or redraws the result as a circular bitmap with an optional
 * stroke. The off-screen worker submits a sized request and hands results to the callback through
 * coroutines. Both build addresses with resolveUrl, which turns node paths into file URLs through
 * a reflectively loaded builder cached in ReflectionCache. Both retry a failed icon URL once as a
 * regular file URL.
 */
package o

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import common.BitmapUtils
import app.ApplicationContextHolder
import app.EventHolder
import app.Injection
import com.prirero.android.R
import java.lang.reflect.Method
import kotlinx.coroutines.launch

/**
 * Holds no fields of its own; the only shared state is the method cache it fills in
 * ReflectionCache.
 */
object ImageLoader {

    @JvmStatic
    fun loadImage(
        url: String?,
        view: ImageView?,
        callback: ImageCallback?,
        placeholderId: Int?,
        fallbackUrl: String?,
        cropToFit: Boolean,
        scaleToFit: Boolean,
        applyBorder: Boolean,
        borderStyle: BorderStyle?,
        targetSize: Int?
    ) {
        // autoWrapImageAsCircle is forced on, and it only decides whether the URL counts as an
        // icon, so from this entry point it never does. The icon-failure listener calls back into
        // this method, which makes it the path of the single icon retry.
        loadImageInternal(
            url,
            view,
            callback,
            placeholderId,
            fallbackUrl,
            cropToFit,
            scaleToFit,
            applyBorder,
            borderStyle,
            targetSize,
            autoWrapImageAsCircle = true
        )
    }

    @JvmStatic
    fun loadImageWithCallback(url: String?, view: ImageView?, callback: ImageCallback?) {
        // Uses every default: caching on, fit-centre scaling, and no placeholder, fallback or
        // border.
        loadImageInternal(url, view, callback)
    }

    @JvmStatic
    fun loadCircleImageWithBorder(
        url: String?,
        view: ImageView?,
        fallbackUrl: String?,
        scaleToFit: Boolean,
        callback: ImageCallback?,
        borderStyle: BorderStyle?
    ) {
        // The cache flag is always on here; scaleToFit is not used.
        loadImageInternal(
            url,
            view,
            callback,
            fallbackEventImageUrl = fallbackUrl,
            scaleToFit = true,
            applyBorder = true,
            borderStyle = borderStyle
        )
    }

    @JvmStatic
    fun loadCroppedImage(
        url: String?,
        view: ImageView?,
        fallbackUrl: String?,
        cropToFit: Boolean,
        callback: ImageCallback?,
        targetSize: Int
    ) {
        // The image is always cropped and no callback is attached; cropToFit and callback are not used.
        loadImageInternal(
            url,
            view,
            fallbackEventImageUrl = fallbackUrl,
            cropToFit = true,
            targetSize = targetSize
        )
    }

    @JvmStatic
    fun loadEventImage(url: String?, view: ImageView?) {
        // The placeholder drawable is shown while the request is running.
        loadImageInternal(url, view, placeholderId = R.drawable.event_placeholder)
    }

    @JvmStatic
    fun loadImageWithFallback(url: String?, view: ImageView?, fallbackUrl: String) {
        // Same effect as loadImageOrFallback; the fallback is resolved with the same icon flag as
        // the main URL.
        loadImageInternal(url, view, fallbackEventImageUrl = fallbackUrl)
    }

    @JvmStatic
    fun loadImageWithoutCache(url: String?, view: ImageView?, callback: ImageCallback?) {
        // Passing scaleToFit = false is what switches caching off: the worker then skips the
        // memory cache and uses DiskCacheStrategy.NONE.
        loadImageInternal(url, view, callback, scaleToFit = false)
    }

    @JvmStatic
    fun loadImageOrFallback(url: String?, fallbackUrl: String?, view: ImageView?) {
        loadImageInternal(url, view, fallbackEventImageUrl = fallbackUrl)
    }

    @JvmStatic
    private fun loadImageInternal(
        eventImageUrl: String?,
        targetView: ImageView?,
        callback: ImageCallback? = null,
        placeholderId: Int? = null,
        fallbackEventImageUrl: String? = null,
        cropToFit: Boolean = false,
        scaleToFit: Boolean = true,
        applyBorder: Boolean = false,
        borderStyle: BorderStyle? = null,
        targetSize: Int? = null,
        autoWrapImageAsCircle: Boolean = false
    ) {
        // For example, "img/icon.png" counts as an icon only when autoWrapImageAsCircle is false;
        // a null URL is checked as empty text, so it is never an icon.
        val isIcon = (eventImageUrl ?: "").contains("icon.") && !autoWrapImageAsCircle

        // With a null view nothing is loaded and the callback is never called.
        targetView?.let { view ->
            try {
                // An exception thrown by the reflective URL builder inside resolveUrl ends up in
                // the catch at the end of this block.
                val fullUrl = resolveUrl(eventImageUrl, Injection.eventHolder(), isIcon)

                var request = Glide.with(view.context).load(fullUrl)
                if (placeholderId != null) {
                    request = request.placeholder(placeholderId)
                }

                // Despite its name, scaleToFit only picks the caching policy here; scaling is
                // chosen by cropToFit further down.
                request = if (scaleToFit) {
                    request.diskCacheStrategy(DiskCacheStrategy.ALL)
                } else {
                    request.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                }

                // Glide starts the error request only after the main load fails.
                if (fallbackEventImageUrl != null) {
                    val fallbackFullUrl = resolveUrl(fallbackEventImageUrl, Injection.eventHolder(), isIcon)
                    request = request.error(
                        Glide.with(view.context).load(fallbackFullUrl)
                    )
                }

                val glideRequest = request.listener(
                    object : RequestListener<Drawable> {
                        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                            callback?.handleLoadingComplete(resource)
                            // Returning false lets Glide still deliver the drawable to the target.
                            return false
                        }

                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                            // An icon URL that fails is loaded once more as a regular file URL.
                            if (isIcon) {
                                // loadImage sets autoWrapImageAsCircle, so isIcon is false on the
                                // second attempt and a second failure reaches the callback. The
                                // retry therefore happens at most once.
                                loadImage(
                                    eventImageUrl,
                                    view,
                                    callback,
                                    placeholderId,
                                    fallbackEventImageUrl,
                                    cropToFit,
                                    scaleToFit,
                                    applyBorder,
                                    borderStyle,
                                    targetSize
                                )
                            } else {
                                callback?.handleLoadingFailed(e)
                            }
                            // Returning false leaves Glide's own failure handling, including the
                            // error request, in effect.
                            return false
                        }
                    })

                // This scale step is used as is only when no rounded-corner transform is added
                // below.
                if (cropToFit) {
                    glideRequest.centerCrop()
                } else {
                    glideRequest.fitCenter()
                }

                // On the border path Glide does not set the view itself; the custom target below
                // draws the result.
                if (applyBorder) {
                    glideRequest.into(object : ImageViewTarget<Drawable>(view) {
                        // setResource is called directly, so no transition animation is played.
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            setResource(resource)
                        }

                        override fun setResource(resource: Drawable?) {
                            val borderColor = borderStyle?.color
                            val borderWidth = borderStyle?.mode

                            // If the drawable cannot be turned into a bitmap, the view keeps
                            // whatever it showed before.
                            val originalBitmap = BitmapUtils.drawableToBitmap(resource) ?: return

                            // toInt truncates, so a fractional pixel value such as 0.75 becomes 0
                            // and adds no padding.
                            val borderPadding = DeviceUtils.dpToPx(0.5f).toInt()
                            // Based on the shorter side without the padding. For a 100x80 bitmap
                            // it is 40, and it is later used as the corner radius, which turns the
                            // square into a circle.
                            val radius = Math.min(
                                originalBitmap.width,
                                originalBitmap.height
                            ) / 2
                            // Side of the square output. For a 100x80 bitmap with 1px padding this
                            // is 81.
                            val dst = Math.min(
                                originalBitmap.width,
                                originalBitmap.height
                            ) + borderPadding

                            val bitmapWithBorder = Bitmap.createBitmap(dst, dst, Bitmap.Config.ARGB_8888)
                            val canvas = Canvas(bitmapWithBorder)

                            // The offsets centre the bitmap; for 100x80 into 81x81 they are
                            // (-9.5, 0.5), so the wider side is clipped equally on both sides.
                            canvas.drawBitmap(
                                originalBitmap,
                                (dst - originalBitmap.width) / 2f,
                                (dst - originalBitmap.height) / 2f,
                                null
                            )

                            // The stroke is drawn only when both values are set, and mode is used
                            // as the stroke width in pixels. On an 81px canvas the circle is
                            // centred at 40 with radius 40, so half of the stroke falls outside
                            // the canvas and is clipped.
                            if (borderColor != null && borderWidth != null) {
                                val paint = Paint()
                                paint.style = Paint.Style.STROKE
                                paint.strokeWidth = borderWidth.toFloat()
                                paint.color = borderColor
                                paint.isAntiAlias = true
                                canvas.drawCircle(
                                    (canvas.width shr 1).toFloat(),
                                    (canvas.width shr 1).toFloat(),
                                    (dst shr 1).toFloat(),
                                    paint
                                )
                            }

                            // Uses the application context's resources, not the view's context, to
                            // build the rounded drawable.
                            val roundedDrawable = RoundedBitmapDrawableFactory.create(
                                ApplicationContextHolder.context.resources,
                                bitmapWithBorder
                            )
                            roundedDrawable.cornerRadius = radius.toFloat()
                            roundedDrawable.setAntiAlias(true)

                            // This code runs after loadImageInternal has returned, so an exception
                            // here is not caught by its catch block.
                            view.setImageDrawable(roundedDrawable)
                        }
                    })
                } else {
                    // targetSize is passed to RoundedCorners, so it acts as a corner radius in
                    // pixels. The scale step is repeated inside MultiTransformation so that it
                    // runs before the corners are rounded.
                    if (targetSize != null && targetSize > 0) {
                        val transformation = if (cropToFit) {
                            MultiTransformation(CenterCrop(), RoundedCorners(targetSize))
                        } else {
                            MultiTransformation(FitCenter(), RoundedCorners(targetSize))
                        }
                        glideRequest.transform(transformation)
                        glideRequest.into(view)
                    } else {
                        glideRequest.into(view)
                    }
                }
            } catch (e: Exception) {
                // A failure while building the request is reported and swallowed, and the callback
                // is not told.
                ErrorReporter.reportError(e)
            }
        }
    }

    /**
     * The default Int.MIN_VALUE equals Glide's Target.SIZE_ORIGINAL, so by default the image is
     * fetched at its original size. No view is involved, and results reach the caller only through
     * the callback.
     */
    @JvmStatic
    fun loadImageRetrying(
        eventImageUrl: String?,
        context: Context,
        width: Int = Int.MIN_VALUE,
        height: Int = Int.MIN_VALUE,
        callback: ImageCallback?,
        retryForEventImage: Boolean = false
    ) {
        // retryForEventImage plays the same role as autoWrapImageAsCircle: the retry call sets it,
        // so there is never a third attempt.
        val isIcon = (eventImageUrl ?: "").contains("icon.") && !retryForEventImage
        val scope = Injection.scope
        val fullUrl = resolveUrl(eventImageUrl, Injection.eventHolder(), isIcon)

        val eventImageRequest = Glide.with(context).load(fullUrl).listener(
            object : RequestListener<Drawable> {

                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    if (isIcon) {
                        loadImageRetrying(
                            eventImageUrl,
                            context,
                            width,
                            height,
                            callback,
                            retryForEventImage = true
                        )
                    } else {
                        // Callbacks run in coroutines launched in Injection.scope, not inside
                        // Glide's listener call.
                        scope.launch {
                            callback?.handleLoadingFailed(e)
                        }
                    }
                    return false
                }

                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    scope.launch {
                        callback?.handleLoadingComplete(resource)
                    }
                    return false
                }
            })

        // The returned future is not kept; the outcome is seen only through the listener.
        eventImageRequest.submit(width, height)
    }

    @JvmStatic
    fun resolveUrl(
        url: String?,
        eventHolder: EventHolder = Injection.eventHolder(),
        isIcon: Boolean = false
    ): String {
        // Null or empty input resolves to an empty string, which is then given to Glide as the
        // model.
        if (url.isNullOrEmpty()) return ""

        // True when the event's nodeUrl occurs anywhere in the URL. With no event or a null
        // nodeUrl it is false.
        val isWebContent = if (eventHolder.hasEvent) eventHolder.event.nodeUrl?.let(url::contains) == true else false
        val isDynamicContent = url.contains("/api/")
        val isFullUrl = url.startsWith("http://") || url.startsWith("https://")
        val isLocalContent = url.startsWith("content://")

        val shouldUseUrlDirectly = (isFullUrl && !isWebContent) ||
                (isFullUrl && isDynamicContent) ||
                isLocalContent

        if (shouldUseUrlDirectly) {
            return url
        }

        // For example, "media/abc/pic.png" splits into [media, abc, pic.png]. Leading or doubled
        // slashes leave no empty parts.
        val urlParts = url.split("/").filter { it.isNotEmpty() }

        // With fewer than two segments, such as "pic.png", the URL is returned unchanged.
        return if (urlParts.isNotEmpty() && urlParts.size >= 2) {
            val relativePath = urlParts[urlParts.size - 2]
            val fileName = urlParts[urlParts.size - 1]

            var resolvedUrl = ""
            // With no loaded event, resolvedUrl stays empty and the empty string is returned.
            if (eventHolder.hasEvent) {
                val event = eventHolder.event
                // The URL builder is looked up reflectively and its method is cached by key.
                resolvedUrl = try {
                    // The icon form passes nodeUrl, eid and relativePath only; fileName is not
                    // used.
                    if (isIcon) {
                        // On a cache miss the class is loaded, the method is looked up and stored
                        // under this key. The method is then invoked statically with a null
                        // receiver.
                        var method = ReflectionCache.methods[-798186469]
                        if (method == null) {
                            method = (ReflectionCache.loadClass(
                                32 - ExpandableListView.getPackedPositionType(0L),
                                (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar(),
                                KeyEvent.normalizeMetaState(0) + 1532
                            ) as Class<*>).getMethod(
                                "BuiltInFictitiousFunctionClassFactory",
                                String::class.java,
                                String::class.java,
                                String::class.java
                            )
                            ReflectionCache.methods[-798186469] = method
                        }
                        (method as Method).invoke(null, event.nodeUrl, event.eid, relativePath) as String
                    } else {
                        // The file form also passes fileName as a fourth argument.
                        var method = ReflectionCache.methods[-328289244]
                        if (method == null) {
                            val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                            method = (ReflectionCache.loadClass(
                                (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1) + 31,
                                (Process.myTid() shr 22).toChar(),
                                TextUtils.indexOf("", '0', 0, 0) + 1533
                            ) as Class<*>).getMethod(
                                "effectTypeIsVoIP",
                                String::class.java,
                                String::class.java,
                                String::class.java,
                                String::class.java
                            )
                            ReflectionCache.methods[-328289244] = method
                        }
                        (method as Method).invoke(null, event.nodeUrl, event.eid, relativePath, fileName) as String
                    }
                } catch (e: Throwable) {
                    // Method.invoke wraps the callee's exception in InvocationTargetException, and
                    // rethrowing its cause brings back the original exception. loadImageInternal
                    // catches it, but loadImageRetrying does not.
                    throw e.cause ?: e
                }
            }
            resolvedUrl
        } else {
            url
        }
    }

    @JvmStatic
    fun loadPlainImage(url: String?, view: ImageView?) {
        // Same as loadImageWithCallback but with no callback.
        loadImageInternal(url, view)
    }

    @JvmStatic
    fun loadCroppedImageWithoutFallback(
        url: String?,
        view: ImageView?,
        fallbackUrl: String?,
        cropToFit: Boolean,
        targetSize: Int
    ) {
        // The image is always cropped and has no fallback; fallbackUrl and cropToFit are not used.
        loadImageInternal(url, view, cropToFit = true, targetSize = targetSize)
    }

    @JvmStatic
    fun preloadImage(url: String?, context: Context, callback: ImageCallback?) {
        // Fetches at the original size with caching left at Glide's default.
        loadImageRetrying(url, context, callback = callback)
    }

    @JvmStatic
    fun preloadImageWithSize(url: String?, context: Context, width: Int, height: Int, callback: ImageCallback?) {
        // The given width and height are passed straight to submit.
        loadImageRetrying(url, context, width, height, callback)
    }

    @JvmStatic
    fun loadCircleImage(
        url: String?,
        view: ImageView?,
        fallbackUrl: String?,
        scaleToFit: Boolean,
        callback: ImageCallback?
    ) {
        // This is the only circle variant that passes scaleToFit through, so it is the only one
        // that can turn caching off. No borderStyle is passed, so no stroke is drawn.
        loadImageInternal(
            url,
            view,
            callback,
            fallbackEventImageUrl = fallbackUrl,
            scaleToFit = scaleToFit,
            applyBorder = true
        )
    }

    @JvmStatic
    fun loadPlainCircleImage(url: String?, view: ImageView?) {
        // Gives a circular crop with no stroke, with caching on.
        loadImageInternal(url, view, applyBorder = true)
    }

    /**
     * Subclasses override the on* hooks, while the loader calls only the handle* wrappers.
     */
    abstract class ImageCallback {

        /**
         * An exception from the subclass hook is logged here instead of reaching Glide's listener.
         */
        fun handleLoadingFailed(exception: Exception?) {
            try {
                onLoadingFailed(exception)
            } catch (exception: Exception) {
                ErrorReporter.logError(exception, "Error at processing fail of loading image")
            }
        }

        /**
         * An exception from onLoadingComplete is logged, and the listener still returns false as
         * usual.
         */
        fun handleLoadingComplete(drawable: Drawable) {
            try {
                onLoadingComplete(drawable)
            } catch (exception: Exception) {
                ErrorReporter.logError(exception, "Error at processing of source items")
            }
        }

        /**
         * Both hooks do nothing by default, so a subclass can override just one of them.
         */
        open fun onLoadingComplete(drawable: Drawable) {}

        open fun onLoadingFailed(exception: Exception?) {}
    }
}
