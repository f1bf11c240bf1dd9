/*
 * Type token that carries the full List<Map<String, Any?>> generic type for Jackson.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

class SlidesTypeReferenceC : TypeReference<List<Map<String, Any?>>>()
