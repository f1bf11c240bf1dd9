/*
 * Gives Jackson the generic NavDoc target type, for converting plain maps into nav documents.
 */
package com.prirero.android.modules.qrscanner

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.navdoc.NavDoc

class NavDocTypeReference : TypeReference<NavDoc>()
