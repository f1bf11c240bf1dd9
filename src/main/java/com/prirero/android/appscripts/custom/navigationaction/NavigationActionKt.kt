/*
 * Wraps a list of event maps under the single key "events", the shape the actions return.
 */
@file:JvmName("NavigationActionKt")

package com.prirero.android.appscripts.custom.navigationaction

fun wrapAsMapOfEvents(events: List<Map<String, Any?>>): Map<String, Any> = mapOf(
        "events" to events
)
