package app

/** The JSON object a model post answers with. */
class ModelResponse : HashMap<String, Any?>()
