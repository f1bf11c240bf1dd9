package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

// Jackson type of the cached navigation list.
class SessionsNavFragmentLoad8_1 : TypeReference<List<Map<String, Any>>>()
