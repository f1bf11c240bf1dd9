/*
 * Action that carries a page index and can pass a list of follow-up actions to its superclass.
 */
package o;

import com.pspdfkit.annotations.actions.ActionType;

import java.util.List;

public final class GoToAction extends AbstractAction
{
    public final int pageIndex;
    
    public GoToAction(final int n) {
        this.pageIndex = n;
    }
    
    public GoToAction(final int pageIndex, final List<AbstractAction> next) {
        super(next);
        this.pageIndex = pageIndex;
    }
    
    /**
     * Equality and hashCode use only pageIndex. Two actions for the same page with different
     * follow-up lists compare equal.
     */
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GoToAction)) {
            return false;
        }
        if (this.pageIndex != ((GoToAction)o).pageIndex) {
            return false;
        }
        return true;
    }
    
    @Override
    public final int hashCode() {
        return this.pageIndex;
    }
    
    @Override
    public final ActionType getType() {
        return ActionType.GOTO;
    }
    
    @Override
    public final String toString() {
        // For pageIndex 3 this yields "GoToAction{pageIndex=3}".
        return com.pspdfkit.internal.v.a("GoToAction{pageIndex=").append(this.pageIndex).append('}').toString();
    }
}
