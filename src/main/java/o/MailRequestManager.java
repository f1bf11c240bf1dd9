/*
 * Singleton that builds request data. encryptMessage encrypts a payload's string form with a
 * public key parsed from a string and Base64-encodes the result. createJson builds a JSON object
 * with the token, a branding value and the scheme of the current Branding state. The single
 * instance is created on first use of the Holder class.
 */
package o;

import common.Logger;
import android.content.Context;
import android.util.Base64;

import java.lang.reflect.InvocationTargetException;
import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

public final class MailRequestManager implements MailRequests {
    private static final String TAG = "MailRequestManager";

    /**
     * Public and mutable; createJson reads it on every call for both the branding and the scheme.
     */
    public Branding state = Branding.DEFAULT;

    private MailRequestManager() {
    }

    public static String encryptMessage(MessagePayload payload, String key) {
        // Any failure in key parsing or encryption is logged, and the empty string is returned
        // instead of throwing.
        String message = "";
        try {
            PublicKey serverKey = CryptoUtils.getPublicKey(key);
            message = Base64.encodeToString(CryptoUtils.encrypt(payload.toString(), serverKey), Base64.DEFAULT);
        } catch (Exception e) {
            Logger.warn(TAG, "encryptMessage: " + e.toString());
        }
        return message;
    }

    public final JSONObject createJson(String token) throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("token", token);
            // The branding string comes from Branding.resolve with the current state. The
            // application context, found through reflection, and a resource string feed one of its
            // integer arguments.
            json.put("branding", (String) Branding.resolve(new Object[]{state}, -249321503, 249321506, ((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null, null)).getApplicationContext().getResources().getString(com.prirero.player.R.string.exo_item_list).substring(0, 4).codePointAt(1) - 2122417899));
            json.put("scheme", state.getScheme());
        } catch (JSONException e) {
            Logger.error(TAG,
                    "createJson - " + e.toString());
            // A JSON error yields null, so callers must check the result; reflection failures are
            // thrown to the caller instead.
            return null;
        }
        return json;
    }

    public static final class Holder {
        private static final MailRequestManager INSTANCE = new MailRequestManager();

        public static MailRequestManager getInstance() {
            return INSTANCE;
        }
    }
}
