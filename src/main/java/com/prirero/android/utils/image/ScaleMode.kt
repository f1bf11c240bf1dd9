package com.prirero.android.utils.image

/** How a row's image fills its view, as a NavDoc's "img_scale_mode" names it; unknown is null. */
enum class ScaleMode {
    Fill, Fit, Center;

    companion object {
        @JvmStatic
        fun fromString(value: String?): ScaleMode? = entries.firstOrNull { it.name.equals(value, ignoreCase = true) }
    }
}
