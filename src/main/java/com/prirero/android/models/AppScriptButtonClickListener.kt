/*
 * Runs an app script when a button is tapped. If the button's action has a non-empty path and
 * non-null params, it stops further clicks on the view and runs the action as a flow on the shared
 * Injection scope. It then handles the first result: a list becomes replacement buttons for
 * OnResult.onSuccess, and a map updates the button's label and icon URL before reporting success
 * with an empty list. Otherwise it runs appScriptInfo directly, with no result handling. The
 * listener re-attaches itself after an error, after no result, or 500 ms after a handled result.
 */
package com.prirero.android.models

import android.text.TextUtils
import android.view.View
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import core.ErrorLogger
import app.Injection
import common.appScriptsExecutor

class AppScriptButtonClickListener(
    private val appScriptInfo: AppScriptInfo? = null,
    private val blockInfo: BlockInfo<*, *>? = null,
    private val appScriptButton: AppScriptButton? = null,
    private val viewHolder: BlockCreator.BlockViewHolder? = null,
    private val listener: OnResult? = null
) : View.OnClickListener {

    override fun onClick(v: View) {

        try {
            val path = appScriptButton?.action?.path
            // Params are read only when the path is non-empty, so a null or empty path sends the
            // click to the plain appScriptInfo branch.
            val params = if (!TextUtils.isEmpty(path)) {
                appScriptButton?.action?.params
            } else {
                null
            }

            if (params != null) {
                // Removing the listener drops repeated taps while the script is running.
                v.setOnClickListener(null)

                Injection.scope.launch {
                    // The !! holds because params were non-null only when appScriptButton was
                    // non-null, and that property is a val.
                    val action: AppScriptInfo = appScriptButton!!.action

                    appScriptsExecutor().executeAppScriptFlow<Any>(action)
                        .catch { error ->
                            listener?.onError(error, viewHolder, blockInfo)
                            // After catch the flow completes without emitting, so firstOrNull
                            // yields null and the elvis branch below sets the listener again as
                            // well.
                            v.setOnClickListener(this@AppScriptButtonClickListener)
                        }
                        .firstOrNull()
                        ?.let { result ->
                            val mapper = ObjectMapperFactory.getObjectMapper()
                            // Results that are neither a List nor a Map are ignored, but they
                            // still reach the delayed re-enable below.
                            when (result) {
                                is List<*> -> {
                                    val actions: List<AppScriptButton> =
                                        mapper.convertValue(
                                            result,
                                            object :
                                                TypeReference<List<AppScriptButton>>() {})
                                    /**
                                     * This scenario receives the api response when its success.
                                     */
                                    listener?.onSuccess(
                                        viewHolder,
                                        appScriptButton,
                                        blockInfo,
                                        actions
                                    )
                                }

                                is Map<*, *> -> {
                                    // Values that are not strings are dropped by the as? casts, so
                                    // {"label":"Done","icon_url":5} changes only the label.
                                    val valuesMap: Map<String, Any?> =
                                        mapper.convertValue(
                                            result,
                                            object :
                                                TypeReference<Map<String, Any?>>() {})

                                    // Extract values to map it to the corresponding variable in next step
                                    val label = valuesMap["label"] as? String
                                    val iconUrl = valuesMap["icon_url"] as? String

                                    /**
                                     * Updates the clicked button with the values from the result,
                                     *  e.g: Label, icon url.
                                     */

                                    if (label != null) {
                                        appScriptButton.label = label
                                    }

                                    if (iconUrl != null) {
                                        appScriptButton.iconUrl = iconUrl
                                    }

                                    /*
                                    Calling the listener.onSuccess with an empty actions list.
                                    This is to notify UI that the button changed.
                                     */

                                    listener?.onSuccess(
                                        viewHolder,
                                        appScriptButton,
                                        blockInfo,
                                        listOf()
                                    )

                                }
                                else -> {
                                    // Ignored
                                }
                            }


                            // The view accepts clicks again only 500 ms after the result is
                            // handled, so a tap right after the UI update is dropped.
                            v.postDelayed({
                                v.setOnClickListener(this@AppScriptButtonClickListener)
                            }, 500)
                        } ?: v.setOnClickListener(this@AppScriptButtonClickListener)
                }
            } else {
                // This path does not disable the view and does not call the listener, and a null
                // appScriptInfo does nothing.
                appScriptInfo?.let {
                    appScriptsExecutor().executeAppScript(it)
                }
            }
        } catch (e: Exception) {
            // Only exceptions thrown synchronously in onClick land here; errors inside the
            // launched coroutine are handled by the flow's catch or left to the scope.
            ErrorLogger.logError(e)
        }
    }

    /**
     * onSuccess receives the new buttons parsed from a list result, or an empty list after a map
     * result updated the button. onError receives failures of the script flow.
     */
    interface OnResult {
        fun onSuccess(
            viewHolder: BlockCreator.BlockViewHolder?,
            action: AppScriptButton?,
            blockInfo: BlockInfo<*, *>?,
            actions: List<AppScriptButton>
        )

        fun onError(
            error: Throwable,
            viewHolder: BlockCreator.BlockViewHolder?,
            blockInfo: BlockInfo<*, *>?
        )
    }
}
