/*
 * Subclassing Jackson's TypeReference keeps the NavDoc type available at runtime for
 * deserialization.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.navdoc.NavDoc

class NavDocTypeReference : TypeReference<NavDoc>()
