package core

import app.ApiService
import com.prirero.android.domain.db.PrireRoDB

/**
 * The app's data repository: server calls through [api] and the local store in [database]. Its
 * operations stand as extension functions beside their callers (o.*Suspend and co.); it is also
 * reached as o.DataRepository and o.CameraInfoCache.
 */
class Repository(val api: ApiService, val database: PrireRoDB)
