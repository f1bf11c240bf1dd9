package com.prirero.android.fragments

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import core.PrireRoRepository

// Fallback after a failed load: emits the cached response of the path, or null when none is stored.
suspend fun sessionsNavFragmentLoad8(collector: FlowCollector<List<Map<String, Any>>?>, e: Throwable, repo: PrireRoRepository, path: String) {
        // the event is a lateinit property; without it the cache is looked up with an empty id
        val eventId = try {
            repo.event.appEIDPID
        } catch (notSet: UninitializedPropertyAccessException) {
            ""
        }
        val reference = SessionsNavFragmentLoad8_1()
        val flow = repo.database.dao().getResponseFlow(path, 0, eventId)
                .distinctUntilChanged()
        // Only the first parsed list is taken, after which the database flow is cancelled; with
        // none, cached is null.
        val cached = SessionsNavFragmentLoad8_5(SessionsNavFragmentLoad8_4(flow), reference)
                .flowOn(repo.dispatcher)
                .firstOrNull()
        // Null is emitted as well, so collectors must handle an absent cache.
        collector.emit(cached)
    }
