/*
 * Supplies a lazy lookup that resolves the source's url through ImageUrls.
 */
package com.prirero.android.homefeed

import o.ImageSource
import o.ImageUrls

internal fun WriteAPostBlockUrl(values: ImageSource): () -> Any? = { ImageUrls.resolve(values.url) }
