/*
 * Converts raw rows into session row infos and stores them on the fragment. It groups them into
 * sorted pages by pagination key and switches the view to the pager or the no-data state. Errors
 * in the row flow are logged and end conversion early, and any infos produced before the error are
 * still used.
 */
package com.prirero.android.fragments

import android.view.View
import com.prirero.android.models.navdoc.RenderableNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseSessionRowInfo
import common.TemplateRenderer
import o.RowInfoProvider
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.toList

internal class SessionsNavRowsLoader(private val fragment: SessionsNavFragment, private val rows: List<Map<String, Any>>) {
    suspend fun load() {
        // The whole flow is collected before any view update, and null infos are dropped. navDoc
        // must be a non-null RenderableNavDoc or this line throws.
        RowInfoProvider.rows(RowInfoProvider<BaseSessionRowInfo>(fragment.navDoc!! as RenderableNavDoc, rows))
            .catch { SessionsNavCatchHandler().invoke(this, it) }
            .toList().filterNotNull()
            .also {
                fragment.addSessionsInList(it)

                    val paginationTemplates =
                        fragment.navDoc!!.renderInfo.paginationTemplates
                    val key = paginationTemplates.title

                    val sessionRows = SessionsNavFragment.SessionRowsHolder(it, key)
                    // If rows is null, grouping is skipped, so no pages are added and the pager is
                    // not shown.
                    sessionRows.rows
                        ?.groupBy { row -> row.paginationKey }
                        ?.map { (key, value) ->
                            // The page title is rendered from the first row's values plus the group key
                            val renderValues = value.first().rawData
                            // Example: rows keyed A, A, B form two pages. Page A's title is
                            // rendered from the first A row's values with key set to A.
                            renderValues["key"] = key
                            SessionsNavFragment.SessionPage(
                                key,
                                TemplateRenderer.render(sessionRows.key, renderValues),
                                value
                            )
                        }?.sorted()?.also { pages ->
                            fragment.addInSessionPagesList(pages)
                            fragment.slideToCurrentDay(paginationTemplates)
                            fragment.navView?.getViewHolder()?.let {
                                it.progressBar?.setVisibility(View.GONE)
                            }
                            fragment.navView?.showPager()
                        }

                    // This tests the input rows, not the converted list, so input whose rows all
                    // convert to null does not show the no-data state.
                    if (rows.isEmpty()) {
                        fragment.navView?.getViewHolder()?.let {
                            it.progressBar?.setVisibility(View.GONE)
                        }
                        fragment.navView?.showNoData()
                    } else {
                        fragment.navView?.let {
                            it.holder.apply {
                                titleView.setVisibility(View.GONE)
                                descriptionView.setVisibility(View.GONE)
                            }
                        }
                    }

                    // Filter choices are rebuilt last, after rows and pages have been added to the
                    // fragment.
                    fragment.loadAndBuildFiltersChoices(true, fragment.allDaysSessionData)
            }
    }
}
