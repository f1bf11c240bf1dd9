package common

/**
 * A key/value pair added to an action's params (PrireRoFunction.addParam).
 */
class UriParam<K, V>(@JvmField val key: K, @JvmField val value: V) {
    override fun toString(): String = "UriParam($key=$value)"
}
