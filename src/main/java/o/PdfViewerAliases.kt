package o

// The PDF viewer's stand-in types (stubs/java/common) under the names that o.PdfAnnotationSyncer uses.
typealias getIsLeftEyeOpenProbability = common.DocumentSource
typealias BringIntoViewResponderModifierbringChildIntoView211 = common.AnnotationCreationController
typealias reportEncodedFrame = common.AnnotationEditingContext
typealias getMetaAnnotations = common.TextSelectionController
