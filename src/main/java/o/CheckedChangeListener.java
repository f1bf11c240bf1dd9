/*
 * Forwards each checked-state change of a compound button to the owner's setChecked.
 */
package o;

import android.widget.CompoundButton;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    private PeerConnectionFactoryThreadInfo owner;

    public CheckedChangeListener(PeerConnectionFactoryThreadInfo peerConnectionFactoryThreadInfo) {
        this.owner = peerConnectionFactoryThreadInfo;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Only the new state is passed on; which button changed is ignored.
        this.owner.setChecked(isChecked);
    }
}
