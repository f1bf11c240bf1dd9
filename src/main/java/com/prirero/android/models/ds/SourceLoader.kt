package com.prirero.android.models.ds

import app.DelayedPreloadManager
import app.Injection
import app.NoOpPreloadManager
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.module.kotlin.jacksonTypeRef
import com.prirero.android.models.DataSource
import com.prirero.android.utils.ObjectMapperFactory
import common.TemplateRenderer
import com.prirero.android.appscripts.LocalAppScriptsExecutor
import core.ConfigurationManager
import core.Repository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * Loads the data of a NavDoc's data source. Inline data (Enum) is converted to the type asked
 * for; an app script (JavaScript) runs through the app's AppScriptsExecutor with the rendered
 * path and params, and its rows are read from the answer's "results". Each flow from [load]
 * loads again on [reload]. The values render the source's templates (the NavDoc's dsContext).
 * A URL source's base address is built by a hidden lookup in the callers that load it inline
 * (o.BaseRowInflater), so it is not loaded here.
 */
class SourceLoader @JvmOverloads constructor(
    val dataSource: DataSource,
    val docId: String?,
    private val values: Map<String, Any?> = emptyMap(),
) {
    val configurationManager: ConfigurationManager get() = Injection.scriptEngine

    val delayedPreloadManager: DelayedPreloadManager = NoOpPreloadManager

    private val reloads = MutableStateFlow(0)

    val renderedParams: Map<String, Any?> get() = TemplateRenderer.renderMap(dataSource.params, values)

    fun getRenderedString(template: String?): String = TemplateRenderer.render(template, values)

    inline fun <reified T> load(): Flow<T> = load(jacksonTypeRef<T>())

    @OptIn(ExperimentalCoroutinesApi::class)
    fun <T> load(typeRef: TypeReference<T>): Flow<T> = reloads.flatMapLatest {
        when (dataSource.sourceType) {
            DataSource.Type.Enum -> flowOf(convert(dataSource.source, typeRef))
            DataSource.Type.JavaScript -> Injection.appScriptsExecutor
                .execute(getRenderedString(dataSource.jsPath), renderedParams)
                .map { answer -> convert(answer[DataSource.DEFAULT_RESULT_KEY] ?: answer, typeRef) }
            else -> throw IllegalStateException("Unknown ds type for: $docId - ${dataSource.sourceType}")
        }
    }

    /** Loads every flow from [load] again. */
    fun reload() {
        reloads.value++
    }

    // s3R: what o.BaseRowInflater's inline load reads (its URL and JavaScript sources go through
    // the repository and the local app scripts).
    val repository: Repository get() = Injection.repository()

    val dispatcher: CoroutineDispatcher get() = repository.dispatcher

    val localAppScriptExecutor: LocalAppScriptsExecutor get() = Injection.localAppScriptsExecutor

    val renderedHeaders: Map<String, String> get() = dataSource.sourceHeaders.mapValues { getRenderedString(it.value) }

    fun <T> readEnumData(typeRef: TypeReference<T>): T = convert(dataSource.source, typeRef)

    private fun <T> convert(value: Any?, typeRef: TypeReference<T>): T =
        ObjectMapperFactory.getObjectMapper().convertValue(value, typeRef)
}
