/*
 * Casts each dispatched result to CallbackResult and keeps the holder given at construction in a
 * public field.
 */
package o;

public final class LeftImageUriCallback implements ResultDispatcher.Listener {
	public final CallbackResult.Holder holder;

	@Override
	public final void onResult(Object result) {
		CallbackResult leftImageUri = (CallbackResult) result;
	}

	public LeftImageUriCallback(CallbackResult.Holder holder) {
		this.holder = holder;
	}
}
