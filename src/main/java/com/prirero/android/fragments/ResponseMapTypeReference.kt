/*
 * Jackson type token that describes a nullable list of string-keyed maps.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

class ResponseMapTypeReference : TypeReference<List<Map<String, Any?>>?>()
