/*
 * Captures List<Map<String, Any>> as a concrete type Jackson can deserialize into.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

class RecordsTypeRef : TypeReference<List<Map<String, Any>>>()
