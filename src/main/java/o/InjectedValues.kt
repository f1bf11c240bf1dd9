package o

import app.ApiService
import kotlinx.coroutines.CoroutineScope

/*
 * Values that app.Injection builds lazily through the factories of this package. No code in the
 * sources reads a member of them; they hold what their factories hand in.
 */

class AnnotationDeserializer

class PlatformProbe

class SelectClauseRegistry

class TypeAliasScope

class BlockRunner

class HmacParams

class ScopeWrapper(val scope: CoroutineScope)

class ScalingSettings(val api: ApiService)
