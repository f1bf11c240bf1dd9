/*
 * Click handler for a settings entry. If the host's player exists and returns true for
 * native_onBookmarkMouseUpEvent(29), it rebuilds the player's track selection parameters from the
 * current ones and applies them. It then sets settings row 1 to the "auto" label and dismisses the
 * settings window.
 */
package o;

import android.view.View;

public final class recordClass implements View.OnClickListener
{
    /**
     * Holds the host whose player, settings adapter and settings window the handler changes.
     */
    public final getChildTypeCount.ProtoBufTypeBuilder effectTypeIsVoIP;
    
    @Override
    public final void onClick(final View view) {
        // The null check comes first, so the call with 29 never runs on a missing player.
        if (this.effectTypeIsVoIP.host.player != null && this.effectTypeIsVoIP.host.player.native_onBookmarkMouseUpEvent(29)) {
            final newDefaultSecureRandom parameters = this.effectTypeIsVoIP.host.player.getTrackSelectionParameters();
            ((LazyJavaClassMemberScopenestedClassIndex1) ResourceEventDdSession.ProtoBufTypeBuilder((Object) this.effectTypeIsVoIP.host.player)).BuiltInFictitiousFunctionClassFactory(parameters.whenAvailable().BuiltInFictitiousFunctionClassFactory(1).ProtoBufTypeBuilder(1, false).effectTypeIsVoIP());
            final getChildTypeCount.onScreenBlur settingsAdapter = this.effectTypeIsVoIP.host.settingsAdapter;
            // Updates the text at index 1 of the adapter's array, so the row shows the automatic
            // selection.
            settingsAdapter.native_onBookmarkMouseUpEvent[1] = this.effectTypeIsVoIP.host.getResources().getString(androidx.media3.ui.R.string.exo_track_selection_auto);
            // The window is closed only after a successful change; when the check fails, nothing
            // happens.
            this.effectTypeIsVoIP.host.settingsWindow.dismiss();
        }
    }
    
    public recordClass(final getChildTypeCount.ProtoBufTypeBuilder effectTypeIsVoIP) {
        this.effectTypeIsVoIP = effectTypeIsVoIP;
    }
}
