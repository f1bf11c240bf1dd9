package com.prirero.android.domain.db.dto

/** The last answer of a data source for one event (`responses` table). */
data class DBCachedResponse(
    val endPoint: String? = null,
    val appEIDPID: String? = null,
    val paramsHash: Int = 0,
    val responseJson: String? = null
)
