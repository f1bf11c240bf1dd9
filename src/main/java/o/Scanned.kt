/*
 * A scan state that carries the scanned code, with equality and hashing based only on that code,
 * so two results with the same code compare equal.
 */
package o

class Scanned(val scannedCode: String) : ScanState() {

    override fun toString(): String {
        return "Scan(scannedCode=$scannedCode)"
    }

    override fun hashCode(): Int {
        return scannedCode.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Scanned) return false

        if (scannedCode != other.scannedCode) return false

        return true
    }
}
