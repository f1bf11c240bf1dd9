package o

/** The state of a select block (models.block.common.SelectBlockCreator): the value of its chosen option, null while none is. */
interface SelectBlockModel {
    var selectedValue: Any?
}

/** The model that SelectBlockFactory makes: nothing chosen. */
class DefaultSelectBlockModel : SelectBlockModel {
    override var selectedValue: Any? = null
}
