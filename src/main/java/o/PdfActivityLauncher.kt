/*
 * Declares an internal class that has no members, fields or behaviour of its own.
 */
package o

internal class PdfActivityLauncher {
}
