package shared

typealias ReflectionCache = o.ReflectionCache
