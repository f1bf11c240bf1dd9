/*
 * Sealed base for action nodes, holding a type, an item sequence and a JSON node that defaults to
 * MissingNode; each mutator here returns the same instance unchanged unless a subclass overrides
 * it.
 */
package o

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.MissingNode

sealed class BaseActionNode(open val type: String, open val items: Sequence<ViewItem>, open val node: JsonNode = MissingNode.getInstance()) {

    open fun put(key: String, value: Any): BaseActionNode = this

    open fun remove(key: String): BaseActionNode = this

    open fun set(key: String, value: Any): BaseActionNode = this

    open fun put(key: String, value: Any?,  valueType: Any?,  mapper: ObjectMapper): BaseActionNode = this
}
