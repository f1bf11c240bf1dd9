/*
 * Turns a click on whatever view it is attached to into a call to the owning QnAButton listener's
 * onQnAClicked.
 */
package o;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    private QnAButton owner;

    @Override
    public final void onClick(View view) {
        this.owner.listener.onQnAClicked();
    }

    public ButtonClickListener(QnAButton owner) {
        this.owner = owner;
    }
}
