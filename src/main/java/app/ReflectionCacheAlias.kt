package app

typealias ReflectionCache = o.ReflectionCache
