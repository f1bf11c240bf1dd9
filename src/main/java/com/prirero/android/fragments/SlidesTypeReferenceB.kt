/*
 * Another type token for List<Map<String, Any?>>, matching SlidesTypeReference's generic type.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

class SlidesTypeReferenceB : TypeReference<List<Map<String, Any?>>>()
