package com.prirero.android.spotmanmenu.rows

/** A row of the SpotMan menu and of the offline home, as the event's menu document lists it. */
sealed interface Row
