package com.prirero.android.appscripts

import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.result.NetworkResult
import o.ReflectionCache
import java.lang.reflect.Method
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal suspend fun AppScriptsExecutor.executeAppScriptFlow2(collector: FlowCollector<Map<String, Any?>>, appScriptInfo: AppScriptInfo) {
        val prireRoEvent = repository.event
        val nodeUrl = prireRoEvent.nodeUrl
        val eid = prireRoEvent.eid
        val path = fixOpenDocumentPath(appScriptInfo.path)
        // Builds the request path through a reflectively looked-up method, cached after the first lookup
        val parsedPath = try {
            val args = arrayOf<Any?>(nodeUrl, eid, path)
            var method = ReflectionCache.methods[30250465]
            if (method == null) {
                method = (ReflectionCache.resolveClass(
                    KeyEvent.keyCodeFromString("") + 32,
                    View.combineMeasuredStates(0, 0).toChar(),
                    TextUtils.indexOf("", "", 0, 0) + 1532
                ) as Class<*>)
                    .getMethod("ProtoBufTypeBuilder", String::class.java, String::class.java, String::class.java)
                ReflectionCache.methods[30250465] = method
            }
            (method as Method).invoke(null, *args) as String
        } catch (e: Throwable) {
            // Reflective calls wrap thrown errors in an InvocationTargetException, so rethrowing
            // the cause surfaces the invoked method's own exception.
            throw e.cause ?: e
        }
        // A null params map becomes empty, so every branch below receives a non-null map.
        val params = appScriptInfo.params ?: emptyMap<String, Any>()
        val result = when (appScriptInfo.postType) {
            AppScriptInfo.AppScriptInfoPostType.MULTIPART_FEED_POST -> {
                val (part, listParams) = postFeedImageOrVideoMultipart(params)
                with(repository) {
                    // Multipart uploads switch to ioDispatcher here; the plain branch calls
                    // executeAppScript without switching.
                    withContext(ioDispatcher) {
                        uploadMultipart(parsedPath, part, listParams)
                    }
                }
            }
            AppScriptInfo.AppScriptInfoPostType.MULTIPART_NOTES_POST -> {
                val (part, listParams) = postNoteImagesMultipart(params)
                with(repository) {
                    withContext(ioDispatcher) {
                        uploadMultipart(parsedPath, part, listParams)
                    }
                }
            }
            else -> {
                // listParams, when present, replaces params entirely rather than merging with it.
                val listParams = appScriptInfo.listParams ?: params
                with(repository) { executeAppScript(parsedPath, listParams) }
            }
        }
        // Only Success emits; a result that is neither Success nor Error emits nothing and returns
        // normally.
        if (result is NetworkResult.Success<*>) {
            collector.emit(result.data)
        }
        if (result is NetworkResult.Error) {
            result.httpCode
            // Rethrowing hands the error to the flow's downstream error handling instead of
            // emitting it.
            throw result.exception
        }
    }
