/*
 * TypeReference subclass preserving the generic List<Map<String, Any>> type for Jackson.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

class ResponseListTypeRef : TypeReference<List<Map<String, Any>>>()
