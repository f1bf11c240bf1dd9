package blocks

typealias ReflectionCache = o.ReflectionCache
typealias IndexHolder = o.DecodeState
