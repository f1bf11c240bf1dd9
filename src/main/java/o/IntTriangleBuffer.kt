/*
 * Keeps a growable int array of fixed-size records. addTriangle appends three ints and addQuad
 * appends four, and size counts the ints in use. Capacity doubles once when the next record would
 * reach the end of the array, and sortRange reorders records in place.
 */
package o

internal class IntTriangleBuffer(size: Int) {
    internal var data: IntArray = IntArray(size)
    internal var size: Int = 0

    fun addTriangle(a: Int, b: Int, offset: Int) {
        var s = size
        if (s + 3 >= data.size) {
            data = data.copyOf(data.size shl 1)
        }
        // For example, addTriangle(2, 3, 10) appends 12, 13, 10.
        data[s++] = a + offset
        data[s++] = b + offset
        data[s++] = offset
        size = s
    }

    fun addQuad(a: Int, b: Int, c: Int, d: Int) {
        var s = size
        if (s + 4 >= data.size) {
            data = data.copyOf(data.size shl 1)
        }
        data[s++] = a
        data[s++] = b
        data[s++] = c
        data[s++] = d
        size = s
    }

    /**
     * Quicksort over records that sit stride ints apart, where lo and hi are the start offsets of
     * the first and last record. The last record is the pivot, records compare by first int and
     * then second, and each swap moves three ints. For example, with stride 3, (5,1),(2,7),(5,0)
     * becomes (2,7),(5,0),(5,1). The left part recurses while the right part continues in the
     * loop.
     */
    internal fun sortRange(_lo: Int, _hi: Int, stride: Int) {
        var lo = _lo
        var hi = _hi
        while (lo < hi) {
            var j = lo - stride
            var x = lo
            while (x < hi) {
                if (data[x] < data[hi] || (data[x] == data[hi] && data[x + 1] <= data[hi + 1])) {
                    j += stride
                    var t = data[j]
                    data[j] = data[x]
                    data[x] = t
                    t = data[j + 1]
                    data[j + 1] = data[x + 1]
                    data[x + 1] = t
                    t = data[j + 2]
                    data[j + 2] = data[x + 2]
                    data[x + 2] = t
                }
                x += stride
            }
            var t = data[j + stride]
            data[j + stride] = data[hi]
            data[hi] = t
            t = data[j + stride + 1]
            data[j + stride + 1] = data[hi + 1]
            data[hi + 1] = t
            t = data[j + stride + 2]
            data[j + stride + 2] = data[hi + 2]
            data[hi + 2] = t
            sortRange(lo, j, stride)
            lo = j + 2 * stride
        }
    }
}
