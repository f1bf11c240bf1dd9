/*
 * Loads branding settings as a string-keyed map and publishes them through brandingCache.
 * loadBranding fetches from brandingSource only once the stored refresh time has passed; until
 * then it reads the copy saved in preferences. Either map is merged onto the currently cached
 * resources before being handed to the cache. Failures are reported and replaced by an empty map
 * or the previous value. brandingSource and preferences must be assigned before loadBranding runs.
 */
package o

import android.content.SharedPreferences
import android.content.res.Resources
import com.fasterxml.jackson.module.kotlin.readValue
import com.prirero.android.R
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object BrandingManager {
  val brandingCache = BrandingCache<Map<String, Any>>()
  lateinit var brandingSource: BrandingSource
  lateinit var preferences: SharedPreferences

  /**
   * Falls back to an empty map until the cache holds a value.
   */
  val resources: Map<String, Any>
    get() = brandingCache.getValue() ?: emptyMap()

  /**
   * On success the return inside runCatching leaves the function, so the trailing empty map is
   * reached only after a reported failure.
   */
  fun loadBundledI18n(resources: Resources): Map<String, Any> {
    kotlin.runCatching {
      val inputStream = resources.openRawResource(R.raw.i18n)
      return ObjectMapperFactory.getObjectMapper().readValue<Map<String, Any>>(inputStream)
    }.onFailure {
      ErrorReporter.report(it)
    }
    return emptyMap()
  }

  fun loadBranding() {
    ApplicationScope.scope.launch {
      var fetched = false
      // A missing refresh time reads as 0, so the first load always goes to the network.
      val brandingSettings = if (System.currentTimeMillis() < preferences.getLong(REFRESH_KEY, 0)) {
        // Refresh not due yet: skip the network and serve branding from prefs
        readStoredBranding()
      } else {
        val networkResult = withContext(brandingSource.ioDispatcher) {
          brandingSource.fetchBranding()
        }
        when (networkResult) {
          is NetworkResult.Success -> {
            // Only a successful fetch is persisted, so errors never overwrite the saved branding
            // or push back the refresh time.
            fetched = true
            networkResult.data
          }
          is NetworkResult.Error -> {
            ErrorReporter.report(networkResult.exception)
            emptyMap()
          }
          else -> emptyMap()
        }
      }

      val newSettings = mergeBranding(resources, brandingSettings)

      brandingCache.compute(newSettings)
      // Stores the unmerged branding; it is merged again on the next load
      if (fetched) persistBranding(brandingSettings)
    }
  }

  suspend fun mergeBranding(
    first: Map<String, Any>,
    second: Map<String, Any>
  ) = withContext(Dispatchers.IO) {
    kotlin.runCatching {
      MapMerger.merge(first, second) as Map<String, Any>
    }.getOrElse {
      ErrorReporter.report(it)
      first
    }
  }

  suspend fun persistBranding(brandingSettings: Map<String, Any>) {
    withContext(Dispatchers.IO) {
      kotlin.runCatching {
        val json = ObjectMapperFactory.getObjectMapper().writeValueAsString(brandingSettings)
        val editor = preferences.edit()
        editor.putString(BRANDING_KEY, json)
        // A fetch at time T sets the next refresh to T + 604,800,000 ms.
        val refreshTime = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(7)
        editor.putLong(REFRESH_KEY, refreshTime)
        editor.apply()
      }.onFailure {
        ErrorReporter.report(it)
      }
    }
  }

  suspend fun readStoredBranding(): Map<String, Any> {
    return withContext(Dispatchers.IO) {
      kotlin.runCatching {
        val branding = preferences.getString(BRANDING_KEY, "") ?: ""
        ObjectMapperFactory.getObjectMapper()
          .readValue<Map<String, Any>>(branding)
      }.getOrElse {
        ErrorReporter.report(it)
        emptyMap()
      }
    }
  }

  private const val BRANDING_KEY = "tr.tree.branding"
  private const val REFRESH_KEY = "tr.tree.branding.refresh"
}
