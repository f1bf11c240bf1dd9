/*
 * Groups companion-object factory functions for PDF action types. Every constructor function
 * forwards its arguments unchanged, nullable action lists included, and itemsOf reads the items
 * back from an ItemListAction.
 */
package app

import com.pspdfkit.annotations.actions.RenditionAction
import com.pspdfkit.annotations.actions.RichMediaExecuteAction
import com.pspdfkit.internal.v1

class PdfActionFactory {
    companion object {
        fun itemsOf(action: ItemListAction): List<v1> {
            // Returns the action's own list without copying it here.
            return action.items
        }

        fun actionSequenceOf(actions: List<PdfAction>?): ActionSequence {
            return ActionSequence(actions)
        }

        fun itemListActionOf(items: List<v1>, flag: Boolean, actions: List<PdfAction>?): ItemListAction {
            // flag and actions are passed through positionally, so their order must match the
            // ItemListAction constructor.
            return ItemListAction(items, flag, actions)
        }

        fun renditionActionOf(type: RenditionAction.RenditionActionType, number: Int, text: String?, actions: List<PdfAction>?): RenditionAction {
            return RenditionAction(type, number, text, actions)
        }

        fun richMediaExecuteActionOf(type: RichMediaExecuteAction.RichMediaExecuteActionType, number: Int, actions: List<PdfAction>?): RichMediaExecuteAction {
            return RichMediaExecuteAction(type, number, actions)
        }

        fun labeledActionOf(label: String?, number: Int, flag: Boolean, actions: List<PdfAction>?): LabeledAction {
            // label may be null and is forwarded as is, together with the number, flag and
            // follow-up actions.
            return LabeledAction(label, number, flag, actions)
        }
    }
}
