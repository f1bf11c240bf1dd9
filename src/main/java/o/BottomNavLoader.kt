/*
 * Builds the bottom navigation row list. loadItems makes sure a "home_row" item sits at the front
 * and a "spotman_row" item at the end, adding each only when it is missing, then caps the list at
 * five entries. parseItem converts a raw map into a SpotManRowNavDoc through the shared Jackson
 * mapper, then into a BottomNavItem, and rewrites nav-related platform actions along the way. Some
 * map keys and values are produced at runtime by decryptString, which looks up its per-character
 * helpers by reflection and caches them.
 */
package o

import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.Process
import android.text.TextUtils
import android.util.TypedValue
import android.view.ViewConfiguration
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.bottombar.data.BottomNavItem
import com.prirero.android.models.DataSource
import com.prirero.android.models.SpotManRowNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.utils.ObjectMapperFactory
import java.lang.reflect.Method

private val METHOD_NAME_BYTES = byteArrayOf()
private const val CIPHER_KEY = -5906189491864238490L

fun loadItems(
    items: List<BottomNavItem>
): List<BottomNavItem> = items.addRequiredRows()

suspend fun parseItem(
    values: Map<String, Any>
): BottomNavItem? = values.parseRow()

private fun List<BottomNavItem>.addRequiredRows(): List<BottomNavItem> {
    val resultList = toMutableList()
    // Home is inserted at index 0 only when no item has that id, so an existing home item keeps
    // its position.
    if (none { it.id == "home_row" }) {
        resultList.add(
            0, BottomNavItem(
                "home_row",
                Localization.getInstance().translate("section_title.home"),
                "icon.spotman.home/file.png",
                null,
                listOf(
                    HashMap<String, Any>().apply {
                        put("method", "resetNavigation")
                        put("params", HashMap<String, Any>().apply {
                            // Both the params key and value come from decryptString, whose seed
                            // here is computed from a platform call rather than written as a
                            // constant.
                            put("", decryptString(Process.getGidForName("") + 1, charArrayOf()).intern())
                            put("animated", 0)
                        })
                    }
                )
            )
        )
    }

    // The more row is appended, so it is the last item whenever it gets added.
    if (none { it.id == "spotman_row" }) {
        resultList += BottomNavItem(
            "spotman_row",
            Localization.getInstance().translate("section_title.more"),
            "icon.tabbar.more/file.png",
            null,
            listOf(
                HashMap<String, Any>().apply {
                    put("method", "presentNav")
                    put("params", HashMap<String, Any>().apply {
                        put("", decryptString(Color.alpha(0), charArrayOf()).intern())
                    })
                }
            )
        )
    }

    // Removing at lastIndex - 1 always keeps the final item, e.g. seven items lose original index
    // 5 and then original index 4, leaving indices 0 to 3 plus 6.
    while (resultList.size > 5) {
        resultList.removeAt(resultList.lastIndex - 1)
    }

    return resultList.toList()
}

private suspend fun Map<String, Any>.parseRow(): BottomNavItem? {
    val map = this
    // parseRow returns null when the conversion yields null or when the inflater supplies no row
    // info.
    val doc = ObjectMapperFactory.getObjectMapper().convertValue(
        map,
        SpotManRowNavDoc::class.java
    ) ?: return null
    val rowInfo: BaseRowInfo = doc.inflater.getRowInfo(null) ?: return null

    // Renaming "back_to_home_row" to "home_row" lets addRequiredRows see it as the existing home
    // row, so it adds no second one.
    val id: String = if (doc.id != "back_to_home_row") doc.id else "home_row"

    val config: String = rowInfo.rowUiConfig
    val context: String = rowInfo.context
    // Only JavaScript data sources get a script tree; every other source type passes null.
    val script = if (doc.dataSource.sourceType == DataSource.Type.JavaScript) {
        ObjectMapperFactory.getObjectMapper().valueToTree<JsonNode>(map[""])
    } else {
        null
    }

    // The action list under the "web" platform entry falls back to empty when it is missing or has
    // the wrong type. An action whose method contains "nav", ignoring case, and that has a params
    // map is copied with method set to "presentNav" and nav_id copied into its params. Every other
    // action is kept unchanged.
    val platformValues = ((doc.platform["web"] as? Map<String, Any>)
        ?.get(decryptString(TextUtils.getOffsetAfter("", 0), charArrayOf()).intern()) as? List<Map<String, Any>>
        ?: emptyList())
        .map { map ->
            (map["method"] as? String)
                ?.takeIf { it.contains("nav", true) }
                ?.let { map["params"] as? Map<String, Any?> }
                ?.let { params ->
                    map.toMutableMap().apply {
                        this["method"] = "presentNav"
                        this["params"] = params.toMutableMap().apply {
                            this[""] = params["nav_id"]
                        }
                    }
                } ?: map
        }

    return BottomNavItem(id, config, context, script, platformValues)
}

// Decodes an obfuscated string; each char is transformed by reflectively resolved helpers.
private fun decryptString(seed: Int, chars: CharArray): String {
    val state = CipherState()
    val result = CipherState.prepare(CIPHER_KEY xor -0x5e38172a51d4b262L, chars, seed)
    // The first four chars act as a repeating key, so decoding starts at index 4.
    state.index = 4
    // Nothing here increments state.index, so the loop depends on the second reflected helper to
    // advance it.
    while (state.index < result.size) {
        state.offset = state.index - 4
        val index = state.index
        // For example, index 5 is XORed with result[1], and index 8 with result[0].
        val mixed = (result[state.index].code xor result[state.index % 4].code).toLong()
        val offset = state.offset.toLong()
        val decoded = try {
            // The resolved Method is cached under a fixed key, so the class is loaded and the
            // method looked up only on the first character.
            var method: Any? = ReflectionCache.methods[193054733]
            if (method == null) {
                val cls = ReflectionCache.loadClass(
                    (ViewConfiguration.getEdgeSlop() shr 16) + 4,
                    (50105 - (ViewConfiguration.getDoubleTapTimeout() shr 16)).toChar(),
                    TypedValue.complexToFraction(0, 0.0f, 0.0f).compareTo(0.0f) + 1223
                ) as Class<*>
                val first: Byte = -1
                val second = (first + 1).toByte()
                method = cls.getMethod(
                    decodeMethodName(first.toShort(), second.toShort(), second),
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType
                )
                ReflectionCache.methods[193054733] = method
            }
            (method as Method).invoke(null, mixed, offset, CIPHER_KEY) as Char
        } catch (e: Throwable) {
            // Unwrapping the cause rethrows the helper's own exception instead of the reflection
            // wrapper.
            throw e.cause ?: e
        }
        result[index] = decoded
        try {
            var method: Any? = ReflectionCache.methods[549697312]
            if (method == null) {
                val cls = ReflectionCache.loadClass(
                    41 - (ViewConfiguration.getLongPressTimeout() shr 16),
                    (58420 - Drawable.resolveOpacity(0, 0)).toChar(),
                    1163 - PointF.length(0.0f, 0.0f).compareTo(0.0f)
                ) as Class<*>
                val first: Byte = -1
                val second = (first + 1).toByte()
                method = cls.getMethod(
                    decodeMethodName(first.toShort(), second.toShort(), (second + 1).toByte()),
                    Any::class.java,
                    Any::class.java
                )
                ReflectionCache.methods[549697312] = method
            }
            (method as Method).invoke(null, state, state)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
    }
    // The four leading key chars are dropped from the result.
    return String(result, 4, result.size - 4)
}

// Rebuilds a reflectively looked-up member name from METHOD_NAME_BYTES.
private fun decodeMethodName(first: Short, second: Short, third: Byte): String {
    // With second = 0, as in both calls above, length is 0 * 3 + 1 = 1, so one byte is written.
    val length = second * 3 + 1
    var value = third * 2 + 109
    var position = first + 4
    val source = METHOD_NAME_BYTES
    val bytes = ByteArray(length)
    var count = 0
    while (true) {
        position++
        bytes[count] = value.toByte()
        if (++count == length) {
            return String(bytes, Charsets.ISO_8859_1)
        }
        // Each later byte equals the previous value minus the source byte at the advanced
        // position.
        value += -source[position]
    }
}
