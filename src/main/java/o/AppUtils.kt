package o

import android.net.Uri
import androidx.media3.common.util.Util

/**
 * The player's numbered calls: each key pair stands for one member, here Media3's content-type
 * inference for a stream URI (0 DASH, 2 HLS, 4 other).
 */
object AppUtils {
    @JvmStatic
    fun dispatch(args: Array<out Any?>, k1: Int, k2: Int, k3: Int): Any? = when {
        k1 == -52906324 && k2 == 52906342 -> Util.inferContentType(args[0] as Uri)
        else -> throw IllegalArgumentException("no member for $k1/$k2")
    }
}
