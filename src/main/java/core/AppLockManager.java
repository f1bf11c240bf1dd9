/*
 * Manages a single app-lock controller that learns its lock properties from an observer on the
 * injected lock-properties source and shows either a set-lock or a show-lock dialog fragment under
 * one shared fragment tag. Public calls such as isServiceReady, ensureListener and notifyDismissed
 * go through dispatch, which picks a private handler from the sum of two integer selectors.
 * ensureListener must run, and its observer must fire, before getLockProperties, which throws
 * while no properties are stored. resetLock checks a stored reset code against an owner id and the
 * intent's token, clears the code and swaps in the set-lock fragment. A dismiss listener is fired
 * at most once per registration.
 */
package core;

import app.StringLookup;
import o.MainApplication;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.prirero.android.intents.ResetAppLockIntent;
import com.prirero.android.lock.app.set.SetLockFragment;
import com.prirero.android.lock.app.show.ShowLockFragment;
import app.LockPropertiesSource;
import o.ReflectionCache;

/**
 * Single instance, created lazily through Holder, that keeps the current lock properties and an
 * optional one-shot dismiss listener.
 */
public class AppLockManager implements AppLockController {
    private static final byte[] NAME_TABLE = {};
    private static final int NAME_SEED;
    // counters stepped by the string decoders
    private static int decodeSeed;
    private static int decodeState;
    // counters stepped by the control-flow checks in the methods below
    static int branchSeed;
    static int branchState;
    private static char[] encodedChars;
    private static long decodeKey;
    /**
     * Captured from the application's static instance when the singleton is built, and used for
     * preference reads and toasts.
     */
    private MainApplication appContext = MainApplication.instance;
    /**
     * Cleared right after it fires, so each registered listener is called at most once.
     */
    private AppLockController.DismissListener dismissListener;
    /**
     * Null until the observer registered by ensureListener delivers properties through
     * storeLockProperties.
     */
    com.prirero.android.lock.data.LockProperties lockProperties;

    static {
        NAME_SEED = 146;
        decodeSeed = 0;
        decodeState = 1;
        branchSeed = 0;
        branchState = 1;
        encodedChars = new char[]{};
        decodeKey = 3484944833539558135L;
    }

    /**
     * Private so that the Holder class's static field is the only place an instance is created.
     */
    private AppLockManager() {
    }

    /**
     * Runs one of the operations below; the operation is picked by the sum of the two selector arguments.
     */
    public static Object dispatch(Object[] args, int selectorA, int selectorB, int mask) {
        // Works out to selectorA + selectorB for every input, and mask has no effect on the
        // result. Checked bit by bit, for example a=1, b=1 gives -55 - 55 + 56 + 0 + 56 = 2. So
        // isServiceReady (-454851908 + 454851909 = 1) takes the readiness branch, ensureListener
        // (54811406 - 54811406 = 0) falls through to doEnsureListener, and notifyDismissed
        // (-1904354558 + 1904354560 = 2) reaches doNotifyDismissed.
        int selector = selectorA * -55 + selectorB * -55 + (~(selectorA | mask) | selectorB) * 56
                + ~(selectorA | selectorB) * -56 + (selectorA | ~(selectorB | ~mask)) * 56;
        boolean ready = true;
        Object result;
        // Any selector other than 1 or 2 is routed to doEnsureListener, which means args[0] must
        // then be an AppLockManager.
        if (selector != 1) {
            result = selector != 2 ? doEnsureListener(args) : doNotifyDismissed(args);
        } else {
            int unused = 2 % 2;
            // Readiness means only that the injected lock-properties source currently returns
            // non-null settings. The boxed Boolean is what isServiceReady unboxes.
            if (app.Injection.INSTANCE.lockPropertiesSource().getSettings() != null) {
                int next = branchSeed + 3;
                branchState = next % 128;
                int parity = next % 2;
            } else {
                int next = branchSeed + 111;
                branchState = next % 128;
                int parity = next % 2;
                ready = false;
            }
            result = ready;
        }
        return result;
    }

    /**
     * The instance comes from Holder, which the JVM initializes on first access, so the singleton
     * is built once even when several threads race.
     */
    public static AppLockManager getInstance() {
        int unused = 2 % 2;
        int next = branchSeed + 107;
        branchState = next % 128;
        int parity = next % 2;
        AppLockManager instance = Holder.INSTANCE;
        int after = branchSeed + 35;
        branchState = after % 128;
        int afterParity = after % 2;
        return instance;
    }

    /**
     * Used by the observer created in doEnsureListener to write the properties into the captured
     * instance, and it hands back the same value.
     */
    static com.prirero.android.lock.data.LockProperties storeLockProperties(AppLockManager appLockManager,
            com.prirero.android.lock.data.LockProperties lockProperties) {
        int unused = 2 % 2;
        int next = branchSeed + 81;
        branchState = next % 128;
        int parity = next % 2;
        appLockManager.lockProperties = lockProperties;
        if (parity == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return lockProperties;
    }

    /**
     * Calls the listener and then drops it. A second notify with no new listener set does nothing.
     */
    private void fireDismissListener() {
        int unused = 2 % 2;
        int next = branchSeed + 93;
        branchState = next % 128;
        int parity = next % 2;
        AppLockController.DismissListener listener = dismissListener;
        if (listener != null) {
            listener.onSetLockDismissed();
            dismissListener = null;
            int after = branchState + 123;
            branchSeed = after % 128;
            int afterParity = after % 2;
        }
    }

    /**
     * Selector sum 1 routes to the settings check in dispatch. The current time passed as the mask
     * does not change the route.
     */
    public static boolean isServiceReady() {
        return (Boolean) dispatch(new Object[0], -454851908, 454851909, (int) System.currentTimeMillis());
    }

    /**
     * Does nothing when a fragment tagged "app_lock_fragment" is already attached, so a set-lock
     * and a show-lock dialog never stack.
     */
    private static void showFragment(FragmentManager fragmentManager, DialogFragment dialogFragment) {
        int unused = 2 % 2;
        if (!AppLockManager.hasLockFragment(fragmentManager)) {
            int next = branchSeed + 35;
            branchState = next % 128;
            int parity = next % 2;
            // The secure-window helper is called before show so that it applies as soon as the
            // dialog attaches.
            o.DeviceUtils.setSecureFlagWhenAttached(fragmentManager, dialogFragment);
            dialogFragment.show(fragmentManager, "app_lock_fragment");
            int after = branchSeed + 47;
            branchState = after % 128;
            int afterParity = after % 2;
        }
    }

    /**
     * Unlike showFragment, this version first dismisses any tagged dialog and then puts
     * SetLockFragment inline in main_constraint_layout under the same tag, so a later
     * hasLockFragment check still sees a lock fragment.
     */
    private static void showSetLockFragment(FragmentManager fragmentManager) {
        int unused = 2 % 2;
        Fragment fragment = fragmentManager.findFragmentByTag("app_lock_fragment");
        if (fragment != null) {
            int next = branchState + 7;
            branchSeed = next % 128;
            if (next % 2 != 0) {
                ((DialogFragment)fragment).dismiss();
                ((Object) null).hashCode();
                throw null;
            }
            ((DialogFragment)fragment).dismiss();
            int after = branchSeed + 49;
            branchState = after % 128;
            int afterParity = after % 2;
        }
        // Fades in on enter and holds the old content frozen during the swap. Transition 4097 is
        // FragmentTransaction.TRANSIT_FRAGMENT_OPEN.
        fragmentManager.beginTransaction()
                .setCustomAnimations(com.prirero.android.R.anim.fade_in, com.prirero.android.R.anim.freeze,
                        com.prirero.android.R.anim.freeze, com.prirero.android.R.anim.fade_out)
                .setTransition(4097)
                .replace(com.prirero.android.R.id.main_constraint_layout, SetLockFragment.newInstance(), "app_lock_fragment")
                .commit();
    }

    public final void ensureListener() {
        dispatch(new Object[]{this}, 54811406, -54811406, System.identityHashCode(this));
    }

    /**
     * Registers an observer only while no properties are stored. Calls made before the first
     * callback each register another observer, and calls made after properties arrive register
     * nothing.
     */
    private static Object doEnsureListener(Object[] args) {
        AppLockManager appLockManager = (AppLockManager) args[0];
        int unused = 2 % 2;
        int next = branchSeed + 5;
        branchState = next % 128;
        int parity = next % 2;
        if (appLockManager.lockProperties == null) {
            // The anonymous observer captures this instance, so later property changes keep
            // replacing lockProperties on the singleton.
            registerObserver(new LockPropertiesSource.Observer() {
                @Override
                public void onLockPropertiesChanged(com.prirero.android.lock.data.LockProperties properties) {
                    AppLockManager.storeLockProperties(appLockManager, properties);
                }
            });
        }
        int after = branchState + 47;
        branchSeed = after % 128;
        int afterParity = after % 2;
        return null;
    }

    /**
     * Reads a boolean from the default shared preferences and returns false when the key is
     * absent. Which of the two seed, offset and count sets is used to decode the key depends on
     * the parity of the branch counter.
     */
    private boolean isScreenBlurred() {
        int unused = 2 % 2;
        int next = branchState + 73;
        branchSeed = next % 128;
        SharedPreferences preferences;
        String key;
        // the preference key is stored encoded
        if (next % 2 != 0) {
            preferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(appContext);
            char seed = (char) (15997 << ExpandableListView.getPackedPositionType(0L));
            float length = PointF.length(2.0F, 1.0F);
            int offset = length > 2.0F ? 1 : length == 2.0F ? 0 : -1;
            long elapsedRealtime = SystemClock.elapsedRealtime();
            int count = 98 << (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
            Object[] decoded = new Object[1];
            decodeString(seed, offset, count, decoded);
            key = (String) decoded[0];
        } else {
            preferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(appContext);
            char seed = (char) (12950 - ExpandableListView.getPackedPositionType(0L));
            float length = PointF.length(0.0F, 0.0F);
            int offset = length > 0.0F ? 1 : length == 0.0F ? 0 : -1;
            long elapsedRealtime = SystemClock.elapsedRealtime();
            int count = 15 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
            Object[] decoded = new Object[1];
            decodeString(seed, offset, count, decoded);
            key = (String) decoded[0];
        }
        // The decoded key is interned before lookup. The result gates both showLock and
        // isLockEnabled.
        return preferences.getBoolean(key.intern(), false);
    }

    /**
     * Decodes {@code count} characters of {@link #encodedChars} starting at {@code offset} into out[0].
     */
    private static void decodeString(char seed, int offset, int count, Object[] out) {
        // Makes two passes. The first pass turns each encoded char into a long through a
        // reflective call and mixes it with its index, decodeKey and seed. The second pass narrows
        // each long to a char. The cursor object's index drives both loops and is advanced by a
        // reflectively resolved method.
        try {
            int unused = 2 % 2;
            o.DecodeState cursor = new o.DecodeState();
            // Sized by count, so count must not go past the chars available in encodedChars after
            // offset.
            long[] decoded = new long[count];
            cursor.index = 0;
            Throwable error;
            while (true) {
                if (cursor.index < count) {
                    int position = cursor.index;
                    char encoded = encodedChars[offset + cursor.index];
                    long charValue;
                    try {
                        Object[] charArgs = {(int) encoded};
                        // Reflective methods are cached in ReflectionCache.methods under fixed
                        // integer keys, so each class load and getMethod lookup happens only on
                        // the first miss.
                        Object method = ReflectionCache.methods.get(-1822279401);
                        if (method == null) {
                            Class owner = (Class) ReflectionCache.loadClass(ImageFormat.getBitsPerPixel(0)
                                    + 5, (char) (KeyEvent.getDeadChar(0, 0) + 26350),
                                    1227 - Drawable.resolveOpacity(0, 0));
                            byte first = (byte) -1;
                            byte second = (byte) (first + 1);
                            Object[] name = new Object[1];
                            decodeName(first, second, (byte) second, name);
                            method = owner.getMethod((String) name[0], int.class);
                            ReflectionCache.methods.put(-1822279401, method);
                        }
                        charValue = (java.lang.Long) ((java.lang.reflect.Method) method).invoke(null, charArgs);
                    } catch (Throwable thrown) {
                        error = thrown;
                        break;
                    }
                    // The mixing call takes the char's long value, its index, the static decodeKey
                    // and the seed. Equal chars at different positions can therefore decode to
                    // different values.
                    long index = cursor.index;
                    long key = decodeKey;
                    long mixed;
                    try {
                        Object[] mixArgs = new Object[4];
                        mixArgs[3] = (int) seed;
                        mixArgs[2] = key;
                        mixArgs[1] = index;
                        mixArgs[0] = charValue;
                        Object method = ReflectionCache.methods.get(1151833555);
                        if (method == null) {
                            Class owner = (Class) ReflectionCache.loadClass(KeyEvent.keyCodeFromString("")
                                    + 20, (char) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 22471),
                                    450 - MotionEvent.axisFromString(""));
                            byte first = (byte) -1;
                            byte second = (byte) -first;
                            Object[] name = new Object[1];
                            decodeName(first, second, (byte) (second - 1), name);
                            method = owner.getMethod((String) name[0], long.class, long.class, long.class, int.class);
                            ReflectionCache.methods.put(1151833555, method);
                        }
                        mixed = (java.lang.Long) ((java.lang.reflect.Method) method).invoke(null, mixArgs);
                    } catch (Throwable thrown) {
                        error = thrown;
                        break;
                    }
                    decoded[position] = mixed;
                    // advances the cursor
                    try {
                        Object[] cursorArgs = {cursor, cursor};
                        Object method = ReflectionCache.methods.get(-797633434);
                        if (method == null) {
                            method = ((Class) ReflectionCache.loadClass(TextUtils.getTrimmedLength("")
                                    + 11, (char) ExpandableListView.getPackedPositionType(0L),
                                    View.resolveSizeAndState(0, 0, 0) + 60)).getMethod("", Object.class, Object.class);
                            ReflectionCache.methods.put(-797633434, method);
                        }
                        ((java.lang.reflect.Method) method).invoke(null, cursorArgs);
                    } catch (Throwable thrown) {
                        error = thrown;
                        break;
                    }
                    int step = decodeSeed + 81;
                    decodeState = step % 128;
                    int stepParity = step % 2;
                    continue;
                }
                // Second pass starts from index 0 again. Each stored long is cut to its low 16
                // bits when cast to char.
                char[] chars = new char[count];
                cursor.index = 0;
                while (true) {
                    if (cursor.index >= count) {
                        out[0] = new String(chars);
                        return;
                    }
                    int step = decodeState + 71;
                    decodeSeed = step % 128;
                    int stepParity = step % 2;
                    chars[cursor.index] = (char) (int) decoded[cursor.index];
                    // advances the cursor
                    try {
                        Object[] cursorArgs = {cursor, cursor};
                        Object method = ReflectionCache.methods.get(-797633434);
                        if (method == null) {
                            float maxVolume = AudioTrack.getMaxVolume();
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            method = ((Class) ReflectionCache.loadClass((maxVolume > 0.0F ? 1
                                    : maxVolume == 0.0F ? 0 : -1) + 10,
                                    (char) (1 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)),
                                    TextUtils.indexOf("", "") + 60)).getMethod("", Object.class, Object.class);
                            ReflectionCache.methods.put(-797633434, method);
                        }
                        ((java.lang.reflect.Method) method).invoke(null, cursorArgs);
                    } catch (Throwable thrown) {
                        error = thrown;
                        break;
                    }
                    int after = decodeSeed + 59;
                    decodeState = after % 128;
                    int afterParity = after % 2;
                }
                break;
            }
            // Any reflective failure breaks out of the loops to this point. A non-null cause, as
            // an InvocationTargetException carries, is thrown in place of the wrapper.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable failure) {
            // Checked throwables from reflection leave unchanged through sneakyThrow, so the
            // method needs no throws clause.
            throw sneakyThrow(failure);
        }
    }

    /**
     * The lookup goes only by the "app_lock_fragment" tag, so it matches set-lock and show-lock
     * fragments alike.
     */
    private static boolean hasLockFragment(FragmentManager fragmentManager) {
        int unused = 2 % 2;
        int next = branchState + 69;
        branchSeed = next % 128;
        int parity = next % 2;
        boolean found;
        if (fragmentManager.findFragmentByTag("app_lock_fragment") != null) {
            int step = branchSeed + 99;
            branchState = step % 128;
            int stepParity = step % 2;
            found = true;
        } else {
            int step = branchSeed + 97;
            branchState = step % 128;
            if (step % 2 == 0) {
                int spare = 5 % 3;
            }
            found = false;
        }
        return found;
    }

    /**
     * Precondition: ensureListener has run and the source has delivered properties. Otherwise this
     * throws a RuntimeException.
     */
    public final com.prirero.android.lock.data.LockProperties getLockProperties() {
        int unused = 2 % 2;
        com.prirero.android.lock.data.LockProperties lockProperties = this.lockProperties;
        if (lockProperties == null) throw new RuntimeException("AppLock properties are NULL, did you init AppLockManager ?");
        int state = AppLockManager.branchState;
        int next = state + 7;
        branchSeed = next % 128;
        int parity = next % 2;
        int again = state + 7;
        branchSeed = again % 128;
        if (again % 2 != 0) {
            int crash = 72 / 0;
        }
        return lockProperties;
    }

    /**
     * Unlike getLockProperties, a missing properties object gives false instead of throwing.
     */
    public final boolean isLockEnabled() {
        int unused = 2 % 2;
        com.prirero.android.lock.data.LockProperties lockProperties = this.lockProperties;
        boolean enabled = false;
        // Short-circuit order means the preference read is skipped when properties are null. A set
        // blur preference turns the lock off whatever the properties say.
        if (lockProperties != null && !this.isScreenBlurred() && this.lockProperties.isLockEnabled()) {
            int next = branchState + 5;
            branchSeed = next % 128;
            enabled = true;
        }
        int after = branchSeed + 45;
        branchState = after % 128;
        int afterParity = after % 2;
        return enabled;
    }

    /**
     * Selector sum 2 routes to doNotifyDismissed, which fires and clears the dismiss listener.
     */
    public final void notifyDismissed() {
        dispatch(new Object[]{this}, -1904354558, 1904354560, System.identityHashCode(this));
    }

    private static Object doNotifyDismissed(Object[] args) {
        AppLockManager appLockManager = (AppLockManager) args[0];
        int unused = 2 % 2;
        int next = branchState + 85;
        branchSeed = next % 128;
        int parity = next % 2;
        appLockManager.fireDismissListener();
        if (parity != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        int after = branchSeed + 83;
        branchState = after % 128;
        int afterParity = after % 2;
        return null;
    }

    /**
     * Accepts the reset only when a stored code exists, its ownerId matches the value
     * MainApplication.dispatch returns, and the intent token equals the stored code. Every other
     * outcome shows the same expired-code toast.
     */
    public final void resetLock(ResetAppLockIntent resetAppLockIntent, FragmentManager fragmentManager) {
        try {
            int unused = 2 % 2;
            int next = branchState + 85;
            branchSeed = next % 128;
            if (next % 2 != 0) {
                ((Object) null).hashCode();
                throw null;
            }
            if (fragmentManager == null) throw new RuntimeException("FragmentManager is NULL!");
            StringLookup translator = app.Injection.INSTANCE.trHelper();
            // The store is reloaded before each read so that the check uses the latest persisted
            // code.
            ResetCodeStore.loader.load();
            int missing;
            if (ResetCodeStore.getResetCode() == null) {
                int step = branchState + 99;
                branchSeed = step % 128;
                int stepParity = step % 2;
                missing = 1;
            } else {
                missing = 0;
            }
            // With missing = 1, 1 ^ 1 = 0, which is not 1, so an absent code shows the toast and
            // returns. With missing = 0 it continues.
            if ((missing ^ 1) != 1) {
                // Duration 1 is Toast.LENGTH_LONG.
                Toast.makeText(appContext, translator.translate("app_lock.forgot_password.code_expired"), 1).show();
                return;
            }
            ResetCodeStore.loader.load();
            ResetCode resetCode = ResetCodeStore.getResetCode();
            // Owner mismatch skips the token check and falls through to the toast below.
            if (resetCode.ownerId.equals((String) MainApplication.dispatch(new Object[]{appContext},
                    -249321503, 249321506,
                    ((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                    .invoke(null, null)).getApplicationContext().getResources()
                    .getString(com.prirero.player.R.string.exo_item_list).substring(0, 4).codePointAt(1) - 2122417899))) {
                int step = branchState + 101;
                branchSeed = step % 128;
                int stepParity = step % 2;
                if (resetAppLockIntent.token.equals(resetCode.code)) {
                    ResetCodeStore.loader.load();
                    // Overwriting resetAppCode with an empty string in the encrypted
                    // appLockPreferences store means the same token cannot reset the lock twice.
                    app.Injection.getEncryptedPrefs("appLockPreferences").edit().putString("resetAppCode", "").apply();
                    // Shows set-lock inline so the user can choose a new lock right after a valid
                    // reset.
                    AppLockManager.showSetLockFragment(fragmentManager);
                    return;
                }
            }
            Toast.makeText(appContext, translator.translate("app_lock.forgot_password.code_expired"), 1).show();
        } catch (Throwable thrown) {
            // Reflective calls in the owner check can throw checked exceptions, and they are
            // rethrown unchanged.
            throw sneakyThrow(thrown);
        }
    }

    public static void registerObserver(LockPropertiesSource.Observer observer) {
        int unused = 2 % 2;
        int next = branchState + 87;
        branchSeed = next % 128;
        if (next % 2 != 0) {
            app.Injection.INSTANCE.lockPropertiesSource().addObserver(observer);
            ((Object) null).hashCode();
            throw null;
        }
        // Adds the observer to the injected lock-properties source, which doEnsureListener relies
        // on to fill lockProperties.
        app.Injection.INSTANCE.lockPropertiesSource().addObserver(observer);
        int after = branchState + 17;
        branchSeed = after % 128;
        int afterParity = after % 2;
    }

    public final void setDismissListener(AppLockController.DismissListener listener) {
        int unused = 2 % 2;
        int next = branchSeed + 15;
        int state = branchState = next % 128;
        int parity = next % 2;
        // Replaces any earlier listener without calling it. Only the most recent one fires on the
        // next notifyDismissed.
        dismissListener = listener;
        int after = state + 3;
        branchSeed = after % 128;
        if (after % 2 != 0) {
            int crash = 92 / 0;
        }
    }

    /**
     * Requires a non-null FragmentManager and shows nothing while the blur preference is set.
     */
    public final void showLock(com.prirero.android.lock.data.LockCommand lockCommand, FragmentManager fragmentManager) {
        int unused = 2 % 2;
        int next = branchState + 95;
        branchSeed = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        if (fragmentManager == null) throw new RuntimeException("FragmentManager is NULL!");
        if (this.isScreenBlurred()) return;
        // SHOW_SET_LOCK and SHOW_LOCK each go to showFragment, which skips the show when a tagged
        // lock fragment already exists. Any other command shows nothing.
        switch (lockCommand) {
            case SHOW_SET_LOCK: {
                AppLockManager.showFragment(fragmentManager, SetLockFragment.newInstance());
                int step = branchSeed + 45;
                branchState = step % 128;
                int stepParity = step % 2;
                break;
            }
            case SHOW_LOCK:
                AppLockManager.showFragment(fragmentManager, ShowLockFragment.newInstance());
                return;
            default:
                break;
        }
        int after = branchState + 89;
        branchSeed = after % 128;
        int afterParity = after % 2;
    }

    /**
     * Builds the name in out[0] from {@link #NAME_TABLE}.
     */
    private static void decodeName(byte base, byte step, int length, Object[] out) {
        // Builds 2 * length + 1 bytes. The first is 99 - 2 * step, and each next one subtracts a
        // NAME_TABLE entry, with reads starting at index base + 5.
        int value = 99 - step * 2;
        int position = base + 4;
        int size = length * 2 + 1;
        byte[] table = NAME_TABLE;
        byte[] result = new byte[size];
        int written;
        // Only when the table is null is the start value reflected around position. In that case
        // the loop's table read would fail on the second byte.
        if (table == null) {
            written = 0;
            value = position + -value;
        } else {
            written = 0;
        }
        while (true) {
            int nextWritten = written + 1;
            result[written] = (byte) value;
            position++;
            // Stops after exactly size bytes. With length 0 only the start byte is written and the
            // table is never read.
            if (nextWritten == size) {
                // The hibyte-0 String constructor makes each byte the low 8 bits of a char.
                out[0] = new String(result, 0);
                return;
            }
            byte delta = table[position];
            written = nextWritten;
            value += -delta;
        }
    }

    // rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked, erased cast lets a checked throwable pass out unchanged. The
        // RuntimeException return type lets callers write "throw sneakyThrow(...)" so the compiler
        // sees the path end.
        throw (T) thrown;
    }

    /**
     * The nested class is initialized only when getInstance first reads INSTANCE, which delays
     * construction until then.
     */
    static final class Holder {
        private static final AppLockManager INSTANCE = new AppLockManager();
    }

}
