/*
 * Sets app-wide Glide defaults. Images decode as 32-bit ARGB by default, and String models load
 * through a factory built on the shared HTTP client, registered ahead of Glide's built-in String
 * loaders.
 */
package com.prirero.android.utils.image

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import java.io.InputStream
import shared.StringStreamLoaders
import o.httpClient

/**
 * Glide module that sets the default decode format and registers a loader for String models.
 */
@GlideModule
class PrireRoGlideModule : AppGlideModule() {
  /**
   * Glide won't look for modules declared in the manifest.
   */
  override fun isManifestParsingEnabled(): Boolean = false
  override fun applyOptions(
    context: Context,
    builder: GlideBuilder,
  ) {
    builder.setDefaultRequestOptions(RequestOptions().format(DecodeFormat.PREFER_ARGB_8888))
  }

  override fun registerComponents(
    context: Context,
    glide: Glide,
    registry: Registry,
  ) {
    super.registerComponents(context, glide, registry)
    // prepend places this factory before any existing String-to-InputStream loaders, so it is
    // tried first.
    registry.prepend(
      String::class.java,
      InputStream::class.java,
      StringStreamLoaders.Factory(httpClient()),
    )
  }
}
