/*
 * Subclass keeps the generic slide-list type, which plain class literals would erase.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

class SlidesTypeReferenceD : TypeReference<List<Map<String, Any?>>>()
