package core;

import com.prirero.android.utils.ObjectMapperFactory;

/**
 * The app lock's reset code, read by {@link Loader#load()} from the encrypted preferences
 * "appLockPreferences" (key "resetAppCode", JSON of a {@link ResetCode}); none while the key is
 * empty.
 */
public final class ResetCodeStore {
    public static final Loader loader = new Loader();

    private static ResetCode resetCode;

    public static ResetCode getResetCode() {
        return resetCode;
    }

    public static final class Loader {
        public void load() {
            String json = app.Injection.getEncryptedPrefs("appLockPreferences").getString("resetAppCode", "");
            try {
                resetCode = json.isEmpty() ? null : ObjectMapperFactory.getObjectMapper().readValue(json, ResetCode.class);
            } catch (Exception e) {
                common.Logger.logException(e);
                resetCode = null;
            }
        }
    }
}
