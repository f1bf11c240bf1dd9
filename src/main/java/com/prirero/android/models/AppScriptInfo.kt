package com.prirero.android.models

import com.fasterxml.jackson.annotation.JsonAlias
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * An app script call: the server script at [path] run with [params]. A list of parameter maps
 * ([listParams]) is sent in place of [params] when given.
 */
open class AppScriptInfo @JsonCreator constructor(
    @JsonProperty("path") @JsonAlias("appscript_path", "js_path") appscriptPath: String? = null,
    @JsonProperty("params") @JsonAlias("appscript_args") appscriptArgs: Map<String, Any?>? = emptyMap(),
    @JsonProperty("list_params") appscriptList: List<Map<String, Any?>>? = null,
    @JsonProperty("post_type") val postType: AppScriptInfoPostType = AppScriptInfoPostType.DEFAULT
) : Serializable {

    constructor(appscriptPath: String?) : this(appscriptPath, emptyMap())

    constructor(appscriptPath: String?, appscriptArgs: Map<String, Any?>?) :
        this(appscriptPath, appscriptArgs, null, AppScriptInfoPostType.DEFAULT)

    enum class AppScriptInfoPostType { DEFAULT, MULTIPART_FEED_POST, MULTIPART_NOTES_POST }

    var path: String = appscriptPath.orEmpty()
    var params: Map<String, Any?>? = appscriptArgs
    val listParams: List<Map<String, Any?>>? = appscriptList

    /** The path the executor posts to. */
    val srcUrl: String
        get() = path

    override fun equals(other: Any?): Boolean =
        other is AppScriptInfo && other.path == path && other.params == params && other.listParams == listParams

    override fun hashCode(): Int = arrayOf(path, params, listParams).contentHashCode()

    override fun toString(): String = "AppScriptInfo(path=$path, params=$params)"

    /** A copy of the params that can be changed. */
    fun cloneParams(): MutableMap<String, Any?> = params.orEmpty().toMutableMap()

    companion object {
        private const val serialVersionUID = 1L

        /** A copy whose params can be changed without changing [info]'s. */
        @JvmStatic
        fun clone(info: AppScriptInfo): AppScriptInfo =
            AppScriptInfo(info.path, info.params?.toMutableMap(), info.listParams, info.postType)

        @JvmStatic
        fun fromPathAndParams(actionPath: String?, actionInfo: Map<String, Any?>?): AppScriptInfo = AppScriptInfo(actionPath, actionInfo)
    }
}
