/*
 * Subclassing captures List<Map<String, Any?>> at runtime so Jackson can decode slide JSON.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

class SlidesTypeReference : TypeReference<List<Map<String, Any?>>>()
