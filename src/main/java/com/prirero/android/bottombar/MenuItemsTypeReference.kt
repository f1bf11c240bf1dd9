/*
 * Jackson type token for deserializing JSON into a Map<String, Any>.
 */
package com.prirero.android.bottombar

import com.fasterxml.jackson.core.type.TypeReference

class MenuItemsTypeReference : TypeReference<Map<String, Any>>()
