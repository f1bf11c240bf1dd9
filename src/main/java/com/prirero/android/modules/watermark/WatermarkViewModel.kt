package com.prirero.android.modules.watermark

import com.prirero.android.domain.data.model.PrireRoEvent

/** Whether the activity's watermark shows over [event]'s screens: as the event's settings ask. */
class WatermarkViewModel(private val event: PrireRoEvent?) {

    enum class WatermarkState { VISIBLE, GONE }

    fun getWatermarkState(): WatermarkState =
        if (event?.eventSettings?.get("watermark") == true) WatermarkState.VISIBLE else WatermarkState.GONE
}
