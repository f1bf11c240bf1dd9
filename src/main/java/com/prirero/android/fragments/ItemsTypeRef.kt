/*
 * Anonymous-style subclass lets Jackson see the list-of-maps element types at runtime.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

class ItemsTypeRef : TypeReference<List<Map<String, Any>>>()
