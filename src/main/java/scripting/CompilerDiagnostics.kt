/*
 * Declares the compiler diagnostic factories used by scripting, each fixed to a severity and to
 * the argument types its message renders. The factories are static JVM fields on one object, so
 * the final init block can find them by reflection, name each after its field and attach default
 * messages from DiagnosticMessages. Kotlin runs property initializers and init blocks in source
 * order, so that registration must stay last, or any factory declared after it would be left
 * unnamed.
 */
package scripting

import org.jetbrains.kotlin.com.intellij.psi.PsiElement
import org.jetbrains.kotlin.descriptors.CallableDescriptor
import org.jetbrains.kotlin.descriptors.DeclarationDescriptor
import org.jetbrains.kotlin.descriptors.ValueParameterDescriptor
import org.jetbrains.kotlin.diagnostics.DiagnosticFactory0
import org.jetbrains.kotlin.diagnostics.DiagnosticFactory1
import org.jetbrains.kotlin.diagnostics.DiagnosticFactory2
import org.jetbrains.kotlin.diagnostics.DiagnosticFactory3
import org.jetbrains.kotlin.diagnostics.Errors
import org.jetbrains.kotlin.diagnostics.PositioningStrategies
import org.jetbrains.kotlin.diagnostics.Severity
import org.jetbrains.kotlin.diagnostics.rendering.DefaultErrorMessages
import org.jetbrains.kotlin.psi.KtCallableReferenceExpression
import org.jetbrains.kotlin.psi.KtExpression
import org.jetbrains.kotlin.types.KotlinType

object CompilerDiagnostics {
    @JvmField
    val fictitiousFunctionClassError = DiagnosticFactory0.create<PsiElement>(Severity.ERROR)
    @JvmField
    val iconSizeError = DiagnosticFactory0.create<PsiElement>(Severity.ERROR)
    @JvmField
    val bookmarkMouseUpError: DiagnosticFactory0<KtCallableReferenceExpression> = DiagnosticFactory0.create(Severity.ERROR)
    @JvmField
    val appearanceStreamGeneratorRemoved = DiagnosticFactory0.create<PsiElement>(Severity.ERROR)
    @JvmField
    val valueParameterConflictError = DiagnosticFactory3.create<PsiElement, ValueParameterDescriptor, ValueParameterDescriptor, CallableDescriptor>(Severity.ERROR)
    @JvmField
    val protoBufTypeBuilderError: DiagnosticFactory0<PsiElement> = DiagnosticFactory0.create(Severity.ERROR)
    @JvmField
    val screenBlurError = DiagnosticFactory0.create<PsiElement>(Severity.ERROR)
    @JvmField
    val viewConnectivityError: DiagnosticFactory0<PsiElement> = DiagnosticFactory0.create(Severity.ERROR)
    @JvmField
    val layoutRequestedError = DiagnosticFactory0.create<PsiElement>(Severity.ERROR)
    @JvmField
    val effectTypeError = DiagnosticFactory2.create<PsiElement, DeclarationDescriptor, DeclarationDescriptor>(Severity.ERROR)

    init {
        // Created but not kept in any field.
        DiagnosticFactory1.create<PsiElement, Any>(Severity.ERROR)
    }

    @JvmField
    val ignoreUnknownPropertiesError: DiagnosticFactory0<PsiElement> = DiagnosticFactory0.create(Severity.ERROR)
    @JvmField
    var currentDocumentError = DiagnosticFactory1.create<PsiElement, Collection<DeclarationDescriptor>>(Severity.ERROR, PositioningStrategies.DECLARATION_SIGNATURE_OR_DEFAULT)
    @JvmField
    val headUpdateError = DiagnosticFactory0.create<PsiElement>(Severity.ERROR)
    @JvmField
    val classifierNameError: DiagnosticFactory2<KtExpression, KotlinType, KotlinType> = DiagnosticFactory2.create(Severity.ERROR)
    /**
     * Warning severity reports the problem without failing compilation.
     */
    @JvmField
    val overwritingInputMergerWarning = DiagnosticFactory2.create<PsiElement, String, String>(Severity.WARNING)
    @JvmField
    val scheduleWarning = DiagnosticFactory0.create<PsiElement>(Severity.WARNING)
    @JvmField
    val accessConstructWarning = DiagnosticFactory2.create<PsiElement, String, String>(Severity.WARNING)

    init {
        // Names each factory after its field and registers the default messages.
        Errors.Initializer.initializeFactoryNamesAndDefaultErrorMessages(CompilerDiagnostics::class.java, DiagnosticMessages() as DefaultErrorMessages.Extension)
    }
}
