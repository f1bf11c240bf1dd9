package common

typealias ReflectionCache = o.ReflectionCache
