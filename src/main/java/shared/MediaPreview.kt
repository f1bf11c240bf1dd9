/*
 * Draws a media preview that can be tapped, using the restart group and dirty-flag protocol of the
 * composer passed in. It builds an image request from the resolved title and remembers a
 * visibility flag keyed on title. While that flag is true, LazyImage draws the image at a computed
 * aspect ratio, and a failed load sets the flag to false so the image block drops out on a later
 * pass. A tap opens the video through FeedHelper when videoUrl is non-empty, and otherwise opens
 * the image request's data. When a restart scope is returned, it calls the function again with the
 * same arguments.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("UNCHECKED_CAST")

package shared

import androidx.compose.runtime.mutableStateOf
import android.content.Context
import android.view.View
import coil.size.Scale
import com.prirero.android.R
import com.prirero.android.helpers.FeedHelper

/**
 * Shows a preview image that opens the video, or the image itself, when tapped.
 */
public fun MediaPreview(
  title: String,
  videoUrl: String?,
  ogTitle: String?,
  ogText: Float?,
  isLongForm: Boolean,
  composer: UiComposer?,
  changed: Int,
  changed1: Int,
) {
  // The parameter is copied into a var because the default handling below can overwrite it.
  var isLongForm = isLongForm
  val ruptate = composer!!.startRestartGroup(-1115188898)
  var dirty1: Int
  // Each argument gets a 3-bit slot in dirty1. A set bit in changed1 forces the slot to a fixed
  // value. If the caller gave no information for that slot, changed() picks 4 (differs) or 2
  // (same).
  if ((changed1 and 0x1) != 0) {
    dirty1 = changed or 0x6
  } else if ((changed and 0xe) == 0) {
    dirty1 = (if (ruptate.changed(title)) 4 else 2) or changed
  } else {
    dirty1 = changed
  }
  if ((changed1 and 0x2) != 0) {
    dirty1 = dirty1 or 0x30
  } else if ((changed and 0x70) == 0) {
    dirty1 = dirty1 or if (ruptate.changed(videoUrl)) 32 else 16
  }
  if ((changed1 and 0x4) != 0) {
    dirty1 = dirty1 or 0x180
  } else if ((changed and 0x380) == 0) {
    dirty1 = dirty1 or if (ruptate.changed(ogTitle)) 256 else 128
  }
  if ((changed1 and 0x8) != 0) {
    dirty1 = dirty1 or 0xc00
  } else if ((changed and 0x1c00) == 0) {
    dirty1 = dirty1 or if (ruptate.changed(ogText)) 2048 else 1024
  }
  // Kept in a local because it is checked again before the body runs, to apply the false default.
  val isLongFormDefault = changed1 and 0x10
  if (isLongFormDefault != 0) {
    dirty1 = dirty1 or 0x6000
  } else if ((changed and 0xe000) == 0) {
    dirty1 = dirty1 or if (ruptate.changedFlag(isLongForm)) 16384 else 8192
  }
  // When every argument compares equal, the slots give 2+16+128+1024+8192 = 9362, so the body is
  // skipped, but only while the composer is skipping.
  if ((dirty1 and 0xb6db) == 9362 && ruptate.skipping) {
    ruptate.skipToGroupEnd()
  } else {
    if (isLongFormDefault != 0) {
      isLongForm = false
    }
    // Remembered flag telling whether the preview is still shown
    ruptate.startReplaceableGroup(1157296644)
    // A new title gives a fresh state set to true, so a preview hidden after a failure is shown
    // again.
    val titleChanged = ruptate.changed(title)
    var rememberedVisible = ruptate.rememberedValue()
    if (titleChanged || rememberedVisible === androidx.compose.runtime.Composer.Empty) {
      rememberedVisible = mutableStateOf(java.lang.Boolean.TRUE)
      ruptate.updateRememberedValue(rememberedVisible)
    }
    ruptate.endReplaceableGroup()
    val visible = rememberedVisible as MutableValue<Boolean>
    val localContext = ruptate.consume(Locals.localContext()) as Context
    val imageRequest = ImageLoadRequest.Builder(localContext)
    // The request's data is the resolved title URL, which the image tap opens again later.
    imageRequest.data = UrlResolver.resolve(title)
    imageRequest.scale = Scale.FILL
    val word = imageRequest.option(RequestOption.DEFAULT)
    val param = object : ImageLoadRequest.Listener {
      override fun onComplete() {}

      override fun onCancel(request: ImageLoadRequest) {}

      override fun onStart(request: ImageLoadRequest) {}
    }
    word.listener = param
    // Both requestState and loadState of this result are read here and inside the content lambda.
    val eventsQuery = ImagePainters.remember(word.build(), ruptate)
    // The view is captured for the click handler, which needs it to find the activity and open the
    // image.
    val view = ruptate.consume(Locals.localView()) as View
    ruptate.startReplaceableGroup(-1350770259)
    // The replaceable group opened before this check is closed after it, so the group stays
    // balanced whether or not the image is drawn.
    if ((visible as ValueHolder<*>).current() as Boolean) {
      val request = (eventsQuery.requestState as ValueHolder<*>).current() as ImageLoadRequest
      ruptate.startReplaceableGroup(1157296644)
      // The failure callback is rebuilt only when the visible state object changes.
      val visibleChanged = ruptate.changed(visible)
      var onState = ruptate.rememberedValue()
      if (visibleChanged || onState === androidx.compose.runtime.Composer.Empty) {
        // Hides the preview once loading the image failed
        onState = { state: ImagePainter.LoadState ->
          if (state is ImagePainter.LoadState.Failed) {
            visible.set(java.lang.Boolean.FALSE)
          }
        }
        ruptate.updateRememberedValue(onState)
      }
      ruptate.endReplaceableGroup()
      // This is the composable body passed to LazyImage, with its own dirty flags for scope.
      val content = { scope: ImageScope, scopeComposer: UiComposer, flags: Int ->
        var dirty = flags
        if ((dirty and 0xe) == 0) {
          dirty = dirty or if (scopeComposer.changed(scope)) 4 else 2
        }
        if ((dirty and 0x5b) == 18 && scopeComposer.skipping) {
          scopeComposer.skipToGroupEnd()
        } else {
          val loadedRequest = (eventsQuery.requestState as ValueHolder<*>).current() as ImageLoadRequest
          scopeComposer.startReplaceableGroup(1157296644)
          val requestChanged = scopeComposer.changed(loadedRequest)
          var ratio = scopeComposer.rememberedValue()
          // The ratio state is recreated for each new request and reads loadState lazily.
          if (requestChanged || ratio === androidx.compose.runtime.Composer.Empty) {
            // Width to height ratio of the loaded image, 1 while nothing is loaded
            ratio = DerivedStates.derive {
              val state = (eventsQuery.loadState as ValueHolder<*>).current() as ImagePainter.LoadState
              val loaded = if (state is ImagePainter.LoadState.Loaded) state else null
              if (loaded != null) {
                // For example, an intrinsic size of 1200 by 600 gives 2.0.
                PackedSize.width(loaded.painter.intrinsicSize()) /
                    PackedSize.height(loaded.painter.intrinsicSize())
              } else {
                1.0f
              }
            }
            scopeComposer.updateRememberedValue(ratio)
          }
          scopeComposer.endReplaceableGroup()
          val ratioState = ratio as ValueHolder<*>
          val scaling = ContentScaling.standard()
          val clickableModifier = Layouts.expand(
            Spacing.pad(
              Clicks.clickable(UiModifier.Companion, false, {
                // If no activity is found from the view, the tap does nothing.
                val activity = ActivityLookup.fromView(view)
                if (activity != null) {
                  if (!videoUrl.isNullOrEmpty()) {
                    FeedHelper.openVideo(
                      arrayOf<Any?>(activity, ogTitle, VideoLinks.resolve(videoUrl)),
                      -1967494570, 1967494570, System.currentTimeMillis().toInt(),
                    )
                  } else {
                    FeedHelper.openImage(
                      view,
                      ((eventsQuery.requestState as ValueHolder<*>).current() as ImageLoadRequest).data.toString(),
                    )
                  }
                }
              }, 7),
              0.0f, Units.dp(8.0f), 0.0f, 0.0f, 13,
            ),
          )
          // 16:9 for videos, else the image's own ratio when it is wider than high, else the given ratio
          val aspectRatio: Float
          // With no video, an 800 by 400 image uses 2.0. A 400 by 800 image gives 0.5, which is
          // not above 1, so ogText is used, or 1.0 when ogText is null.
          if (!videoUrl.isNullOrEmpty()) {
            aspectRatio = 1.7777778f
          } else if ((ratioState.current() as Number).toFloat() > 1.0f) {
            aspectRatio = (ratioState.current() as Number).toFloat()
          } else {
            aspectRatio = ogText ?: 1.0f
          }
          val imageModifier = Semantics.describe(
            Ratios.aspect(clickableModifier, aspectRatio),
            false,
            { receiver: SemanticsReceiver -> SemanticsRules.applyTo(receiver) },
          )
          // The image is drawn with the test tag "image" on top of the aspect ratio, padding and
          // click modifiers.
          ImageContent.draw(
            scope,
            Semantics.describe(imageModifier, false, TagAssignment("image")),
            eventsQuery, null, null, scaling, 0.0f, null,
            scopeComposer, 0x30c00 or (dirty and 0xe), 104,
          )
        }
      }
      LazyImage.compose(
        request, null, null, null,
        onState as (ImagePainter.LoadState) -> Unit,
        null, null, 0.0f, null, 0,
        ComposableLambdas.create(ruptate, 62762905, content),
        ruptate, 56, 6, 1004,
      )
    }
    ruptate.endReplaceableGroup()
    // The play icon is drawn only for long-form items that have a non-empty video URL, after the
    // image block.
    if (isLongForm) {
      if (!videoUrl.isNullOrEmpty()) {
        val playIcon = DrawableLoader.load(R.drawable.ic_play, ruptate, 0)
        val tint = ColorValue.defaultTint()
        IconView.render(
          playIcon,
          "Play full screen video",
          Backgrounds.fill(
            Layouts.size(UiModifier.Companion, Units.dp(56.0f)),
            ColorValue.of(1627389952L.toULong() shl 32),
            Shapes.circle(),
          ),
          tint,
          ruptate,
          3128,
          0,
        )
      }
    }
  }
  // A re-invocation is registered only when the composer returns a scope.
  val endRestartGroup = ruptate.endRestartGroup()
  if (endRestartGroup != null) {
    endRestartGroup.updateScope { restartComposer: UiComposer?, _: Int ->
      // Marks the flags as forced and turns "same" bits into "static" ones for the restart
      val flags = changed or 1
      // For example, a title slot of 2 gives flags 3, low 2 and high 0, so the result is 1|2 = 3.
      // A slot of 4 gives flags 5, low 0 and high 4, which also yields 3. changed1 is passed
      // through unchanged, so the default bits are kept.
      val low = 0x12492492 and flags
      val high = 0x24924924 and flags
      MediaPreview(
        title, videoUrl, ogTitle, ogText, isLongForm, restartComposer,
        (flags and 0xc9249249.toInt()) or ((high shr 1) or low) or ((low shl 1) and high),
        changed1,
      )
    }
  }
}
