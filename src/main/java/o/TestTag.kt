package o

/**
 * Returns this modifier extended with a block that applies [tag] to its receiver.
 */
fun en.testTag(tag: String): en =
    setPivotY.ProtoBufTypeBuilder(this, false) { receiver: rg ->
        rf.BuiltInFictitiousFunctionClassFactory(receiver, tag)
    }
