/*
 * Parses an incoming Intent's data URI and classifies it as an app deep link. The URI is accepted
 * only when its scheme matches the configured scheme or "prirero", and its authority then selects
 * a PrireRoIntentType. Subclasses call this constructor first and then read their own query
 * parameters from the public uri field.
 */
package com.prirero.android.intents;

import common.Logger;
import android.content.Intent;
import android.net.Uri;

import core.SchemeConfig;

public class PrireRoIntent extends Intent {
    private static final String TAG = "PrireRoIntent";

    public PrireRoIntentType type;

    public Uri uri;

    public boolean valid;

    public PrireRoIntent(Intent intent) {
        // With a null intent or no data, uri stays null, valid stays false and type stays null;
        // the subclasses' uri null checks depend on this.
        if(intent != null && intent.getData() != null) {
            try {
                // uri is assigned before the scheme check, so it is set even for a rejected
                // scheme, and subclasses can still read parameters from it.
                uri = Uri.parse(intent.getData().toString());

                // Accept the app's configured scheme as well as the generic "prirero" one
                if(SchemeConfig.INSTANCE.scheme().equals(uri.getScheme()) || "prirero".equals(uri.getScheme())) {
                    valid = true;

                    String authority = uri.getAuthority();

                    // A URI with an accepted scheme but no authority, such as prirero:foo, keeps
                    // valid true and leaves type null instead of UNKNOW.
                    if(authority != null) {
                        switch(authority) {
                            case "act":
                                type = PrireRoIntentType.ACTIVATION;
                                break;
                            case "invite":
                                type = PrireRoIntentType.INVITATION;
                                break;
                            case "resetAppLock":
                                type = PrireRoIntentType.RESET_APP_LOCK;
                                break;
                            case "resetLock":
                                type = PrireRoIntentType.RESET_EVENT_LOCK;
                                break;
                            case "password-reset":
                                type = PrireRoIntentType.PASSWORD_RECOVERY;
                                break;
                            case "shortlink":
                                type = PrireRoIntentType.SHORTLINK;
                                break;
                            default:
                                type = PrireRoIntentType.UNKNOW;
                                break;
                        }
                    }
                }
            } catch(Exception e) {
                // A parse failure is only logged, so the fields keep whatever values they held
                // when it was thrown.
                Logger.error(TAG, "Unable to parse activation code from intent data", e);
            }
        }

    }

    /**
     * Deep-link kinds, keyed by the URI authority; UNKNOW marks an accepted scheme whose authority
     * is not recognised.
     */
    public enum PrireRoIntentType {
        ACTIVATION,
        INVITATION,
        RESET_APP_LOCK,
        RESET_EVENT_LOCK,
        PASSWORD_RECOVERY,
        SHORTLINK,
        UNKNOW
    }
}
