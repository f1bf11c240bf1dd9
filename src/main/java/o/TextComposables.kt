/*
 * Renders a markdown string inside a Compose layout by hosting a platform TextView through
 * AndroidView. The factory lambda runs when the view is created and fixes color, size, line limit,
 * alignment, id, font and click handling from the arguments at that moment. Only the update lambda
 * runs again on recomposition, and it pushes the current text through a Markwon instance. That
 * Markwon instance comes from createTypefaceAdapter and is remembered in the composition, sharing
 * one Coil ImageLoader for inline images alongside table and link plugins.
 */
package o

import android.content.Context
import android.text.util.Linkify
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.res.ResourcesCompat
import coil.ImageLoader
import io.noties.markwon.Markwon
import io.noties.markwon.ext.tables.TablePlugin
import io.noties.markwon.ext.tables.TableTheme
import io.noties.markwon.image.coil.CoilImagesPlugin
import io.noties.markwon.linkify.LinkifyPlugin

@Composable
fun Compose(
  text: String,
  modifier: Modifier = Modifier,
  fontSizeA: Color = Color.Unspecified,
  fontSizeB: TextUnit = TextUnit.Unspecified,
  textDirection: TextAlign? = null,
  maxLines: Int = Int.MAX_VALUE,
  textId: Int? = null,
  annotatedText: TextStyle = LocalTextStyle.current,
  viewId: Int? = null,
  onClick: (() -> Unit)? = null,
  singleLine: Boolean = false,
  typefaceProvider: ImageLoader? = null,
) {
  // CompositionLocals can only be read during composition, so the fallback color is captured here
  // for use inside the non-composable factory lambda.
  val defaultColor: Color = LocalContentColor.current.copy(alpha = LocalContentAlpha.current)
  val context: Context = LocalContext.current
  // remember has no keys, so the Markwon built on first composition is kept even if
  // typefaceProvider or context later change.
  val typefaceAdapter = remember { createTypefaceAdapter(context, typefaceProvider) }
  AndroidView(
    factory = { ctx: Context ->
      // Falls back to the style's color, then to the current content color.
      var textColor = fontSizeA
      if (textColor == Color.Unspecified) {
        textColor = annotatedText.color
        if (textColor == Color.Unspecified) {
          textColor = defaultColor
        }
      }
      val textSize = if (fontSizeB == TextUnit.Unspecified) annotatedText.fontSize else fontSizeB
      val mergedStyle = annotatedText.merge(
        TextStyle(
          color = textColor,
          fontSize = textSize,
          textAlign = textDirection ?: TextAlign.Unspecified,
        )
      )
      TextView(ctx).apply {
        // The listener is attached only when onClick is non-null, leaving other views without a
        // click handler.
        onClick?.let { this.setOnClickListener { _ -> it() } }
        this.setTextColor(textColor.toArgb())
        this.setMaxLines(maxLines)
        this.setTextSize(TypedValue.COMPLEX_UNIT_SP, mergedStyle.fontSize.value)
        viewId?.let { this.id = it }
        textDirection?.let { align ->
          this.textAlignment = when (align) {
            TextAlign.Left, TextAlign.Start -> View.TEXT_ALIGNMENT_TEXT_START
            TextAlign.Right, TextAlign.End -> View.TEXT_ALIGNMENT_TEXT_END
            // Any other value, such as TextAlign.Justify, falls to the else branch and becomes
            // TEXT_ALIGNMENT_TEXT_START.
            TextAlign.Center -> View.TEXT_ALIGNMENT_CENTER
            else -> View.TEXT_ALIGNMENT_TEXT_START
          }
        }
        // textId is passed to ResourcesCompat.getFont as a font resource id.
        textId?.let { this.typeface = ResourcesCompat.getFont(ctx, it) }
      }
    },
    modifier = modifier,
    update = { view: TextView ->
      typefaceAdapter.setMarkdown(view, text)
      if (singleLine) view.movementMethod = null
    },
  )
}

private fun createTypefaceAdapter(context: Context, typeface: ImageLoader?): Markwon {
  // With no loader supplied, a fresh one with crossfade enabled is built for this Markwon
  // instance.
  val imageLoader = typeface ?: ImageLoader.Builder(context).crossfade(true).build()
  return Markwon.builder(context)
    .usePlugin(getHintTextColor())
    .usePlugin(CoilImagesPlugin.create(context, imageLoader))
    .usePlugin(shouldInterceptRequest())
    .usePlugin(TablePlugin.create(TableTheme.buildWithDefaults(context).build()))
    .usePlugin(
      LinkifyPlugin.create(
        Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS,
        false,
      )
    )
    .build()
}
