/*
 * Turns a string value into an Android Uri via Uri.parse.
 */
package o

import android.net.Uri

class UriConverter : ValueConverter {
    override fun convert(data: Any?, result: ConversionContext): Any {
        return Uri.parse(data as String)
    }
}
