/*
 * Derives a typeface from a base typeface with a given weight and italic style.
 */
package o

import android.graphics.Typeface

object TypefaceCreator {

    fun createTypeface(typeface: Typeface, weight: Int, italic: Boolean): Typeface =
        Typeface.create(typeface, weight, italic)
}
