package com.prirero.android.models.block

import java.io.Serializable

/** How a slider turns its pages: every autoSlidingMillis when set, else only by hand. */
class SliderConfig : Serializable {
    var autoSlidingMillis: Long? = null
}
