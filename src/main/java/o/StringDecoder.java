/*
 * Builds strings by joining a prefix name with fragments decoded from static key arrays, and
 * offers them through decode, decodeValue, buildName and buildOtherName. Each builder calls
 * prefix(), which returns cachedName or, when that is null, a name decoded by loadName, then
 * appends fragments that decodeChars writes into a one-slot result array. decodeChars maps its
 * character table and keySeed through static methods that it finds by reflection and stores under
 * fixed integer keys in ReflectionCache.cache. It then picks one of three key formulas according
 * to reverseB and reverseA. The static initializer runs init() before any decode can happen, so
 * the seed, flags and table are already set, and the public methods also step the shared stateA
 * and stateB counters modulo 128.
 */
package o;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

public final class StringDecoder {
    /**
     * Set only by init(); decodeChars tests reverseB first, so while both are true the byte-key
     * branch handles every call and the char-key branch is not reached.
     */
    private static boolean reverseA;
    private static boolean reverseB;
    /**
     * Mapped through a reflectively found int-to-int method on every decodeChars call; the mapped
     * value is then subtracted from each output character.
     */
    private static int keySeed;

    /**
     * Stepped modulo 128 inside the decoding loops; the parity of counterB plus a fixed step
     * selects which indexing formula fills the output characters.
     */
    private static int counterA;
    private static int counterB;

    /**
     * Read by prefix(); setCachedName stores null instead of an empty value, so prefix falls back
     * to loadName.
     */
    public static String cachedName;
    /**
     * Character table that decodeChars maps entry by entry before indexing it with the keys;
     * assigned in init().
     */
    private static char[] chars;

    private static final int seed = 149;
    /**
     * Step table for decodeMethodName: each byte read is added to the running value to form the
     * next output byte.
     */
    private static final byte[] tableBytes = {};
    private static int stateA;
    private static int stateB;

    static {
        // Counters start at 0 and 1 before init() fills in the seed, flags and table, because the
        // decode methods below depend on those fields.
        int tmp0 = 0;
        int tmp1 = 1;
        counterA = tmp0;
        counterB = tmp1;
        stateA = tmp0;
        stateB = tmp1;
        init();
        SystemClock.elapsedRealtime();

        int next = stateA + 31;
        stateB = next % 128;
        int tmp3 = next % 2;
    }

    public static Object decodeValue(Object[] args, int key, int negatedKey, int timestamp) {
        String value = (String) args[0];
        int r1 = 2 % 2;

        java.lang.StringBuilder builder = new java.lang.StringBuilder().append(prefix());
        byte[] keyBytes = {};
        int offset = TextUtils.indexOf("", "", 0, 0) + 127;
        // decodeChars reports only through this one-slot array; result[0] holds the String once
        // the call returns normally.
        Object[] result = new Object[1];
        decodeChars(null, keyBytes, offset, null, result);
        // Interning makes repeated decodes of the same fragment share one String instance; args[0]
        // must be a String or the earlier cast fails.
        String decoded = builder.append(((String) result[0]).intern()).append(value).toString();

        int next = stateB + 5;
        stateA = next % 128;
        int parity = next % 2;

        return decoded;
    }

    /**
     * When cachedName is null, the name from loadName is not stored back, so every such call
     * decodes it again.
     */
    public static String prefix() {
        int r = 2 % 2;

        int state = stateA;
        int next = state + 21;
        stateB = next % 128;
        int parity = next % 2;

        String name = cachedName;
        if (name == null) {
            state += 19;
            stateB = state % 128;
            int nameParity = state % 2;
            name = loadName();
        }
        return name;
    }

    public static void setCachedName(String val) {
        int r = 2 % 2;

        int next = stateB + 119;
        stateA = next % 128;
        if (next % 2 != 0) {
            TextUtils.isEmpty(val);
            ((Object) null).hashCode();
            throw null;
        }

        // Treating an empty string as null lets prefix() fall back to its own decoded name rather
        // than prepend nothing.
        cachedName = (TextUtils.isEmpty(val) ? null : val);

        int after = stateB + 121;
        stateA = after % 128;
        int val2 = after % 2;
    }

    /**
     * Returns prefix() followed by two separately decoded fragments, each interned before it is
     * appended.
     */
    public static String buildName() {
        int r = 2 % 2;

        java.lang.StringBuilder builder = new java.lang.StringBuilder().append(prefix());
        byte[] firstKeys = {};
        // makeMeasureSpec(0, 0) packs size 0 with mode 0 and gives 0, so this offset is 127.
        int firstOffset = 127 - View.MeasureSpec.makeMeasureSpec(0, 0);
        Object[] firstResult = new Object[1];
        decodeChars(null, firstKeys, firstOffset, null, firstResult);
        java.lang.StringBuilder withFirst = builder.append(((String) firstResult[0]).intern());

        byte[] secondKeys = {};
        // Any fade duration below 65536 shifts down to 0, so this offset is also 127.
        int secondOffset = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 127;
        Object[] secondResult = new Object[1];
        decodeChars(null, secondKeys, secondOffset, null, secondResult);
        String name = withFirst.append(((String) secondResult[0]).intern()).toString();

        int next = stateB + 3;
        stateA = next % 128;
        if (next % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return name;
    }

    /**
     * Returns prefix() plus one decoded fragment; any fling velocity below 65536 shifts to 0,
     * leaving an offset of 127.
     */
    public static String buildOtherName() {
        int r = 2 % 2;

        java.lang.StringBuilder builder = new java.lang.StringBuilder().append(prefix());
        byte[] keyBytes = {};
        int offset = 127 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        Object[] result = new Object[1];
        decodeChars(null, keyBytes, offset, null, result);
        String name = builder.append(((String) result[0]).intern()).toString();

        int next = stateA + 13;
        stateB = next % 128;
        int val0 = next % 2;

        return name;
    }

    /**
     * Decodes a string from the character table using the given byte, char or int keys
     * and stores it in result[0]. Table entries and the key are first mapped through
     * reflectively loaded helpers.
     */
    private static void decodeChars(char[] charKeys, byte[] byteKeys, int offset, int[] intKeys, Object[] result) {
        try {
            int r = 2 % 2;
            // This holder is passed as both arguments to the cached step method; the byte-key and
            // char-key loops never increment state.index themselves, so their progress depends on
            // that call.
            DecodeState state = new DecodeState();
            char[] table = chars;
            Throwable error;
            // Any reflective failure sets error and breaks out of this block, jumping to the
            // cause-unwrapping code after it.
            decode: {
                // With no table the mapping step is skipped; otherwise each char is replaced by
                // what the cached static method returns for it.
                if (table != null) {
                    int length = table.length;
                    char[] mapped = new char[length];
                    for (int i = 0; i < length; i++) {
                        char c = table[i];
                        char charValue;
                        try {
                            Object[] args = {(int) c};
                            // The class lookup and name decoding run only on the first miss for
                            // this key; later calls reuse the stored Method.
                            Object method = ReflectionCache.cache.get(-1936587468);
                            if (method == null) {
                                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                                // Time since boot is positive, so the signum is 1 and start
                                // becomes 4.
                                int start = 5 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
                                char key = (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1);
                                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                                Class type = (Class) ReflectionCache.loadClass(start, key,
                                        1147 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1));
                                byte keyByte = (byte) 0;
                                byte deltaByte = (byte) keyByte;
                                Object[] nameResult = new Object[1];
                                decodeMethodName(keyByte, deltaByte, (byte) deltaByte, nameResult);
                                // The method must be static and accept an int, because it is
                                // invoked with a null receiver and one boxed int.
                                method = type.getMethod((String) nameResult[0], int.class);
                                ReflectionCache.cache.put(-1936587468, method);
                            }
                            // The result is unboxed as a Character; any other return type raises
                            // ClassCastException, which the catch turns into error.
                            charValue = (Character) ((java.lang.reflect.Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            error = e;
                            break decode;
                        }
                        mapped[i] = charValue;
                    }
                    // Only this local copy is mapped; the chars field keeps its raw values for the
                    // next call.
                    table = mapped;
                }

                // keySeed goes through a second cached method in the same way, and the Integer it
                // returns becomes intValue.
                int seedValue = keySeed;
                int intValue;
                try {
                    Object[] args = {seedValue};
                    Object method = ReflectionCache.cache.get(-1392693181);
                    if (method == null) {
                        int start = TextUtils.getCapsMode("", 0, 0) + 4;
                        char key = (char) TextUtils.indexOf("", "", 0, 0);
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        Class type = (Class) ReflectionCache.loadClass(start, key,
                                1333 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1));
                        byte keyByte = (byte) 0;
                        byte deltaByte = (byte) keyByte;
                        Object[] nameResult = new Object[1];
                        decodeMethodName(keyByte, deltaByte, (byte) (deltaByte + 2), nameResult);
                        method = type.getMethod((String) nameResult[0], int.class);
                        ReflectionCache.cache.put(-1392693181, method);
                    }
                    intValue = (Integer) ((java.lang.reflect.Method) method).invoke(null, args);
                } catch (Throwable e) {
                    error = e;
                    break decode;
                }

                // Byte-key branch, which with init()'s settings is the one that always runs.
                if (reverseB) {
                    state.length = byteKeys.length;
                    char[] tmpArray = new char[state.length];
                    state.index = 0;
                    while (state.index < state.length) {
                        // counterB is not written inside this loop, so the parity stays the same
                        // for every character of one call; with counterB at its initial 1 the sum
                        // is 120, which is even, and the else formula runs.
                        int next = counterB + 119;
                        counterA = next % 128;
                        if (next % 2 != 0) {
                            tmpArray[state.index] = (char) (table[byteKeys[(state.length
                                    << 1) % state.index] >> offset] >> intValue);
                            try {
                                // state is passed as both arguments to the cached two-Object step
                                // method.
                                Object[] args = {state, state};
                                Object method = ReflectionCache.cache.get(1555157111);
                                if (method == null) {
                                    int start = 52 - AndroidCharacter.getMirror('0');
                                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                    Class type = (Class) ReflectionCache.loadClass(start,
                                            (char) ((complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1)
                                            + 29961), Color.alpha(0) + 1259);
                                    byte keyByte = (byte) 0;
                                    byte deltaByte = (byte) keyByte;
                                    Object[] nameResult = new Object[1];
                                    decodeMethodName(keyByte, deltaByte, (byte) (deltaByte + 1), nameResult);
                                    method = type.getMethod((String) nameResult[0], Object.class, Object.class);
                                    ReflectionCache.cache.put(1555157111, method);
                                }
                                ((java.lang.reflect.Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                error = e;
                                break decode;
                            }
                        } else {
                            // Keys are read from last to first: for length 3, position 0 uses
                            // byteKeys[2]. The key plus offset picks the table entry, and intValue
                            // is subtracted from that entry.
                            tmpArray[state.index] = (char) (table[byteKeys[state.length
                                    - 1 - state.index] + offset] - intValue);
                            try {
                                Object[] args = {state, state};
                                Object method = ReflectionCache.cache.get(1555157111);
                                if (method == null) {
                                    Class type = (Class) ReflectionCache.loadClass(KeyEvent.getDeadChar(0,
                                            0) + 4, (char) (TextUtils.getCapsMode("", 0, 0) + 29961),
                                            1259 - (ViewConfiguration.getTouchSlop() >> 8));
                                    byte keyByte = (byte) 0;
                                    byte deltaByte = (byte) keyByte;
                                    Object[] nameResult = new Object[1];
                                    decodeMethodName(keyByte, deltaByte, (byte) (deltaByte + 1), nameResult);
                                    method = type.getMethod((String) nameResult[0], Object.class, Object.class);
                                    ReflectionCache.cache.put(1555157111, method);
                                }
                                ((java.lang.reflect.Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                error = e;
                                break decode;
                            }
                        }
                    }
                    // result[0] is set only after every position has been filled.
                    result[0] = new String(tmpArray);
                    return;
                }

                // Char-key branch, reached only when reverseB is false and reverseA is true.
                if (reverseA) {
                    state.length = charKeys.length;
                    char[] tmpArray = new char[state.length];
                    state.index = 0;
                    while (state.index < state.length) {
                        // With counterB still at its initial 1, the sum is 88, which is even, so
                        // the reversed-index formula in the else part applies.
                        int next = counterB + 87;
                        counterA = next % 128;
                        if (next % 2 != 0) {
                            tmpArray[state.index] = (char) (table[charKeys[state.length
                                    % 0 + state.index] / offset] - intValue);
                            try {
                                Object[] args = {state, state};
                                Object method = ReflectionCache.cache.get(1555157111);
                                if (method == null) {
                                    Class type = (Class) ReflectionCache.loadClass(3
                                            - ExpandableListView.getPackedPositionChild(0L),
                                            (char) (29960 - android.os.Process.getGidForName("")),
                                            1258 - ExpandableListView.getPackedPositionChild(0L));
                                    byte keyByte = (byte) 0;
                                    byte deltaByte = (byte) keyByte;
                                    Object[] nameResult = new Object[1];
                                    decodeMethodName(keyByte, deltaByte, (byte) (deltaByte + 1), nameResult);
                                    method = type.getMethod((String) nameResult[0], Object.class, Object.class);
                                    ReflectionCache.cache.put(1555157111, method);
                                }
                                ((java.lang.reflect.Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                error = e;
                                break decode;
                            }
                        } else {
                            // Same reversed read as the byte branch, except that offset is
                            // subtracted from the key instead of added.
                            tmpArray[state.index] = (char) (table[charKeys[state.length
                                    - 1 - state.index] - offset] - intValue);
                            try {
                                Object[] args = {state, state};
                                Object method = ReflectionCache.cache.get(1555157111);
                                if (method == null) {
                                    Class type = (Class) ReflectionCache.loadClass(4
                                            - (ViewConfiguration.getLongPressTimeout() >> 16),
                                            (char) (29961 - View.resolveSize(0, 0)),
                                            1259 - (KeyEvent.getMaxKeyCode() >> 16));
                                    byte keyByte = (byte) 0;
                                    byte deltaByte = (byte) keyByte;
                                    Object[] nameResult = new Object[1];
                                    decodeMethodName(keyByte, deltaByte, (byte) (deltaByte + 1), nameResult);
                                    method = type.getMethod((String) nameResult[0], Object.class, Object.class);
                                    ReflectionCache.cache.put(1555157111, method);
                                }
                                ((java.lang.reflect.Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                error = e;
                                break decode;
                            }
                        }
                    }
                    result[0] = new String(tmpArray);
                    return;
                }

                // Int-key branch, used when neither flag is set; it advances state.index itself
                // and makes no reflective call per character.
                state.length = intKeys.length;
                char[] tmpArray = new char[state.length];
                state.index = 0;
                // This is the only place after the static initializer where counterB changes,
                // which would shift the parity seen by later byte- or char-branch calls.
                int next = counterA + 75;
                counterB = next % 128;
                int val1 = next % 2;
                while (state.index < state.length) {
                    tmpArray[state.index] = (char) (table[intKeys[state.length
                            - 1 - state.index] - offset] - intValue);
                    state.index++;
                }
                result[0] = new String(tmpArray);
                return;
            }
            // Unwrap reflection failures to their original cause.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable undeclared) {
            // Both the unwrapped cause and the original error leave through here; rethrow never
            // returns normally, so the throw keyword only satisfies the compiler.
            throw rethrow(undeclared);
        }
    }

    /**
     * Runs once from the static initializer; setting both flags true sends every decodeChars call
     * to the byte-key branch.
     */
    static void init() {
        keySeed = 1268487438;
        reverseB = true;
        reverseA = true;
        chars = new char[]{};
    }

    /**
     * Decodes the fallback name that prefix() uses when cachedName is null, and decodes it again
     * on every call.
     */
    private static String loadName() {
        int r = 2 % 2;

        int next = stateA + 95;
        stateB = next % 128;
        int val0 = next % 2;

        byte[] keyBytes = {};
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        // The offset is 127 when the reported CPU time is positive and 126 if it reads 0.
        int offset = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 126;
        Object[] result = new Object[1];
        decodeChars(null, keyBytes, offset, null, result);
        String name = ((String) result[0]).intern();

        int after = stateB + 99;
        stateA = after % 128;
        int val1 = after % 2;
        return name;
    }

    /**
     * Wraps val as the single argument, so the result is prefix(), then a decoded fragment, then
     * val itself.
     */
    public static String decode(String val) {
        return (String) decodeValue(new Object[]{val}, 1869124992, -1869124992, (int) System.currentTimeMillis());
    }

    /**
     * Emits key*4+1 bytes: the first is 106 minus offset, and each later byte adds
     * tableBytes[index] to the previous value, with index starting at 4 minus twice delta. For key
     * 1 and delta 0, five bytes come out, using table entries 4 to 7. new String(out, 0) uses a
     * high byte of 0, so each char is the unsigned value of its byte.
     */
    private static void decodeMethodName(byte key, byte delta, byte offset, Object[] result) {
        int index = 4 - delta * 2;
        int last = key * 4;
        int value = 106 - offset;

        final byte[] table = tableBytes;
        byte[] out = new byte[last + 1];
        int idx = -1;

        if (table == null) {
            value = last + value;
            index++;
        }

        // The loop writes a byte before it tests for the end, so at least one byte is produced
        // even when last is 0, and the table is read only between writes.
        while (true) {
            idx++;
            out[idx] = (byte) value;
            if (idx == last) {
                result[0] = new String(out, 0);
                return;
            }
            value += table[index];
            index++;
        }
    }

    /** Rethrows a checked throwable without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
