package com.prirero.android.homefeed

import coil.request.ErrorResult
import o.ImageRequest
import o.ImageSource
import o.ImageTarget
import o.ImageUrls

class WriteAPostBlockListener(private val values: ImageSource, private val target: ImageTarget) : ImageRequest.Listener {
    override fun onError(request: ImageRequest, result: ErrorResult) {
        // When the avatar fails to load, the target falls back to the no-photo icon; the contains
        // check skips the reset when it already shows it.
        if (!values.isLoading) {
            val currentUrl: String = WriteAPostBlockHelper.getUrl<String>(target)
            if (!currentUrl.contains("icon.nophoto/file.png")) {
                WriteAPostBlockHelper.setUrl(target, ImageUrls.resolve("icon.nophoto/file.png"))
            }
        }
    }

    override fun onCancel(request: ImageRequest) {
    }

    override fun onStart(request: ImageRequest) {
    }
}
