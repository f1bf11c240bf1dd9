package guard

typealias ReflectionCache = o.ReflectionCache
