/*
 * Abstract ScanListener base that keeps a callback which receives a ConfigHolder.
 */
package o

abstract class ConfigListener(private val callback: (ConfigHolder) -> Unit) : ScanListener
