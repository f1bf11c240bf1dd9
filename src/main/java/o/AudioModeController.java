/*
 * Declares how a controller moves an audio endpoint into playback or recording mode, leaves that
 * mode, and checks which modes are possible.
 */
package o;

public interface AudioModeController extends Controller {
  void enterAudioPlaybackMode(AudioEndpoint endpoint);

  void enterAudioRecordingMode(AudioEndpoint endpoint);

  void exitActiveAudioMode();

  boolean canPlay(AudioEndpoint endpoint);

  boolean canRecord(AudioEndpoint endpoint);
}
