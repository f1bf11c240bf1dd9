/*
 * Keeps the List<Map<String, Any>> type for Jackson despite generic erasure.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

class RowsTypeRef : TypeReference<List<Map<String, Any>>>()
