/*
 * Forwards every connectionReleased member to delegate and also holds a callback lambda.
 */
package o

class CallbackDelegate(delegate: connectionReleased, val callback: () -> Unit)  : connectionReleased by delegate
