/*
 * Forwards every click to the static ClickTarget.handleClick with the stored owner; the clicked
 * view is ignored.
 */
package o;

import android.view.View;

public final class OnClickDelegate implements View.OnClickListener {
    private ClickTarget owner;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ClickTarget.handleClick(this.owner);
    }

    public OnClickDelegate(ClickTarget owner) {
        this.owner = owner;
    }
}
