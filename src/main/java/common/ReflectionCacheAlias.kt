package common

typealias ReflectionCache = o.ReflectionCache
typealias MethodCache = o.ReflectionCache
