/*
 * Chooses a component by permission: when checkSelfPermission for network-state access returns 0,
 * it builds TextFieldPressGestureFilterKttapPressTextFieldModifier1212 from context and params,
 * otherwise an r6ExternalSyntheticLambda8.
 */
package o;

import android.content.Context;

public final class AesGcmKeyManager2 implements CanvasKtCanvas1 {
    @Override
    public final ExchangeResponseBodySource findIgnoreUnknownProperties(Context context, ExchangeResponseBodySource.effectTypeIsVoIP params) {
        return native_setProviders.checkSelfPermission(context, "android.permission.ACCESS_NETWORK_STATE") == 0 ? new TextFieldPressGestureFilterKttapPressTextFieldModifier1212(context, params) : new r6ExternalSyntheticLambda8();
    }
}
