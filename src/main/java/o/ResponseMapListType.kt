/*
 * Type token for a non-null list of maps, used by ResponseLoadLambda.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class ResponseMapListType : TypeReference<List<Map<String, Any>>>()
