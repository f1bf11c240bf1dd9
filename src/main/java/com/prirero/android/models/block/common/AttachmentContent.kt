package com.prirero.android.models.block.common

import com.prirero.android.models.block.BlockContent

/**
 * The content of an attachment block: its picker's icons, what may be attached (the video's longest
 * length in seconds, the media types the camera offers), its remove button's labels, and the
 * picture attached already (url).
 */
class AttachmentContent : BlockContent() {
    var url: String? = null
    var videoMaxLength: Int = 30
    var galleryIconUrl: String = ""
    var cameraIconUrl: String = ""
    var supportedTypes: ArrayList<String>? = null
    var removeLabel: String = ""
    var removePhotoLabel: String = ""
    var removeVideoLabel: String = ""
}
