/*
 * Sends log messages at verbose, debug, warning and error levels to the per-tag logger returned by
 * bindPreview.effectTypeIsVoIP, holding the class lock for each call. A static flag decides
 * whether the shared tag object is added to or removed from the collection returned by
 * bindPreview.findIgnoreUnknownProperties(). The static initializer loads the key data, creates
 * the tag and applies the initial flag. findIgnoreUnknownProperties() later reads the flag from
 * the default SharedPreferences, under a key that decodeString builds at run time. Branches are
 * picked by the parity of counters that every method advances modulo 128.
 */
package o;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PointF;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import java.lang.reflect.Method;

public class recordAnimationInfoIfBouncedHiddenView
{
    /**
     * Source bytes for buildDecodedString: each byte it reads is added to a running value to
     * produce the next output byte.
     */
    private static final byte[] encodedBytes = {};
    private static final int magicKey = 213;
    /**
     * stepCounter and stepFlag are advanced by decodeString, and prevIndex and nextIndex by the
     * other methods; each stays in 0..127 through % 128.
     */
    private static int stepCounter = 0;
    private static int stepFlag = 1;
    private static int prevIndex = 0;
    private static int nextIndex = 1;
    /**
     * Passed through a reflected helper in decodeString to get keyValue, the row width used to
     * index keyChars.
     */
    private static char keyChar;
    /**
     * Table that decodeString picks output characters from; each entry is first mapped through the
     * same reflected helper.
     */
    private static char[] keyChars;
    /**
     * Last value given to setFlag; true means tag should be present in bindPreview's collection.
     */
    private static boolean flag;
    private static bindPreview.ProtoBufTypeBuilder tag;
    
    static {
        // Must run before anything calls decodeString, because that method reads keyChar and
        // keyChars.
        BuiltInFictitiousFunctionClassFactory();
        recordAnimationInfoIfBouncedHiddenView.tag = new bindPreview.ProtoBufTypeBuilder();
        // flag still holds its default false here, so this call can only remove tag, never add it.
        setFlag(recordAnimationInfoIfBouncedHiddenView.flag);
        final int step = recordAnimationInfoIfBouncedHiddenView.nextIndex + 21;
        recordAnimationInfoIfBouncedHiddenView.prevIndex = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }
    
    /**
     * Dispatches the three-argument logging calls. Checked bit by bit, the condition reduces to x
     * + y (mod 2^32), and z has no effect. A sum of 1 selects the warning path effectTypeIsVoIP
     * and any other sum selects the error path ProtoBufTypeBuilder. Both return null.
     */
    public static Object findIgnoreUnknownProperties(final Object[] args, final int x, final int y, final int z) {
        final int notX = ~x;
        final int notY = ~y;
        final int notZ = ~z;
        if (x * 69 + y * -67 + (~(x | y) | ~(notX | notY | notZ) | ~(z | y)) * -68 + ~(notX | notZ | y) * -68 + (~(notY | notZ) | notX) * 68 != 1) {
            return ProtoBufTypeBuilder(args);
        }
        return effectTypeIsVoIP(args);
    }
    
    /**
     * Rereads the flag from preferences so that later changes to the setting add or remove tag.
     */
    public static void findIgnoreUnknownProperties() {
        recordAnimationInfoIfBouncedHiddenView.nextIndex = (recordAnimationInfoIfBouncedHiddenView.prevIndex + 21) % 128;
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(fromInt.ProtoBufTypeBuilder.getApplicationContext());
        final Object[] array = new Object[1];
        // Builds the preference key into array[0]; the length argument is 7, because
        // combineMeasuredStates(0, 0) is 0.
        decodeString(7 + View.combineMeasuredStates(0, 0), new char['\0'], (byte)(60 - TextUtils.indexOf((CharSequence)"", (CharSequence)"", 0)), array);
        // A missing key counts as false, which removes tag from the collection.
        setFlag(preferences.getBoolean(((String)array[0]).intern(), false));
        final int step = recordAnimationInfoIfBouncedHiddenView.nextIndex + 99;
        recordAnimationInfoIfBouncedHiddenView.prevIndex = step % 128;
        if (step % 2 != 0) {
            int unreachable = 74 / 0;
        }
    }
    
    /**
     * On the even-parity path it stores the flag, then syncs membership: it adds tag when flag is
     * true and tag is absent, and removes it when flag is false and tag is present. Calling it
     * again with the same value changes nothing.
     */
    private static void setFlag(final Boolean flag) {
        final int step = recordAnimationInfoIfBouncedHiddenView.nextIndex + 41;
        recordAnimationInfoIfBouncedHiddenView.prevIndex = step % 128;
        if (step % 2 == 0) {
            recordAnimationInfoIfBouncedHiddenView.flag = flag;
            // Membership is checked first so tag is never added twice or removed when absent.
            final boolean contains = bindPreview.findIgnoreUnknownProperties().contains(recordAnimationInfoIfBouncedHiddenView.tag);
            if (flag) {
                if (!contains) {
                    final int plantStep = recordAnimationInfoIfBouncedHiddenView.nextIndex + 97;
                    recordAnimationInfoIfBouncedHiddenView.prevIndex = plantStep % 128;
                    if (plantStep % 2 != 0) {
                        bindPreview.effectTypeIsVoIP(recordAnimationInfoIfBouncedHiddenView.tag);
                        int unreachable = 56 / 0;
                        return;
                    }
                    // Registers tag with bindPreview; returning here skips the counter update at
                    // the end.
                    bindPreview.effectTypeIsVoIP(recordAnimationInfoIfBouncedHiddenView.tag);
                    return;
                }
            }
            else if (contains) {
                // Removes tag only when it is currently present.
                bindPreview.native_onBookmarkMouseUpEvent(recordAnimationInfoIfBouncedHiddenView.tag);
            }
            recordAnimationInfoIfBouncedHiddenView.prevIndex = (recordAnimationInfoIfBouncedHiddenView.nextIndex + 43) % 128;
            return;
        }
        recordAnimationInfoIfBouncedHiddenView.flag = flag;
        bindPreview.findIgnoreUnknownProperties().contains(recordAnimationInfoIfBouncedHiddenView.tag);
        flag.booleanValue();
        ((Object) null).hashCode();
        throw null;
    }
    
    /**
     * Verbose log; the lock keeps this call from interleaving with the other logging methods of
     * this class.
     */
    public static void ProtoBufTypeBuilder(final String tag, final String message) {
        synchronized (recordAnimationInfoIfBouncedHiddenView.class) {
            bindPreview.effectTypeIsVoIP(tag).v(message);
        }
    }
    
    /**
     * Debug log with a message only.
     */
    public static void findIgnoreUnknownProperties(final String tag, final String message) {
        synchronized (recordAnimationInfoIfBouncedHiddenView.class) {
            bindPreview.effectTypeIsVoIP(tag).d(message);
        }
    }
    
    /**
     * Debug log; the exception is passed before the message, matching the logger's argument order.
     */
    public static void findIgnoreUnknownProperties(final String tag, final String message, final Exception exception) {
        synchronized (recordAnimationInfoIfBouncedHiddenView.class) {
            bindPreview.effectTypeIsVoIP(tag).d(exception, message);
        }
    }
    
    /**
     * Warning log with a message only.
     */
    public static void BuiltInFictitiousFunctionClassFactory(final String tag, final String message) {
        synchronized (recordAnimationInfoIfBouncedHiddenView.class) {
            bindPreview.effectTypeIsVoIP(tag).w(message);
        }
    }
    
    /**
     * Warning log with an exception.
     */
    public static void BuiltInFictitiousFunctionClassFactory(final String tag, final String message, final Exception exception) {
        synchronized (recordAnimationInfoIfBouncedHiddenView.class) {
            bindPreview.effectTypeIsVoIP(tag).w(exception, message);
        }
    }
    
    /**
     * Warning path of the dispatcher: args must hold tag, message and a Throwable in that order,
     * or the casts throw ClassCastException. Returns null only to fit the Object-returning
     * dispatcher.
     */
    private static Object effectTypeIsVoIP(final Object[] args) {
        final String tag = (String)args[0];
        final String message = (String)args[1];
        final Throwable throwable = (Throwable)args[2];
        synchronized (recordAnimationInfoIfBouncedHiddenView.class) {
            bindPreview.effectTypeIsVoIP(tag).w(throwable, message);
        }
        return null;
    }
    
    /**
     * Error log with a message only.
     */
    public static void native_onBookmarkMouseUpEvent(final String tag, final String message) {
        synchronized (recordAnimationInfoIfBouncedHiddenView.class) {
            bindPreview.effectTypeIsVoIP(tag).e(message);
        }
    }
    
    /**
     * Error path of the dispatcher; args[2] must be an Exception, so a plain Throwable here fails
     * the cast.
     */
    private static Object ProtoBufTypeBuilder(final Object[] args) {
        final String tag = (String)args[0];
        final String message = (String)args[1];
        final Exception exception = (Exception)args[2];
        synchronized (recordAnimationInfoIfBouncedHiddenView.class) {
            bindPreview.effectTypeIsVoIP(tag).e(exception, message);
        }
        return null;
    }
    
    /**
     * Error log with any Throwable, called directly without the dispatcher.
     */
    public static void findIgnoreUnknownProperties(final String tag, final String message, final Throwable throwable) {
        synchronized (recordAnimationInfoIfBouncedHiddenView.class) {
            bindPreview.effectTypeIsVoIP(tag).e(throwable, message);
        }
    }
    
    // Decodes an obfuscated string of the given length into result[0].
    private static void decodeString(final int length, final char[] input, final byte offset, final Object[] result) {
        try {
            // Holds the current pair of input characters and the position fields that the
            // reflected helpers read and write.
            final fromJulianDay fromJulianDay = new fromJulianDay();
            char[] keyChars = recordAnimationInfoIfBouncedHiddenView.keyChars;
            // Every key character is first mapped through the reflected helper; the copy is local,
            // so the static array itself is left unchanged.
            if (keyChars != null) {
                final int step = recordAnimationInfoIfBouncedHiddenView.stepFlag + 63;
                recordAnimationInfoIfBouncedHiddenView.stepCounter = step % 128;
                final int keyCount;
                final char[] decodedKeys;
                // Both parity branches do the same thing; only the counter update matters here.
                if (step % 2 != 0) {
                    keyCount = keyChars.length;
                    decodedKeys = new char[keyCount];
                }
                else {
                    keyCount = keyChars.length;
                    decodedKeys = new char[keyCount];
                }
                for (int i = 0; i < keyCount; ++i) {
                    char decoded;
                    try {
                        final Object[] args = { (int) keyChars[i] };
                        // The resolved Method is cached in AnalyticsConnectorImpl1.isDecided, so
                        // the class lookup and name building run only on the first call.
                        Object method = AnalyticsConnectorImpl1.isDecided.get(-477692407);
                        if (method == null) {
                            final Class<?> type = (Class<?>) AnalyticsConnectorImpl1.ProtoBufTypeBuilder(4 - (ViewConfiguration.getMinimumFlingVelocity() >> 16), (char) TextUtils.indexOf("", "", 0, 0), 996 - View.resolveSizeAndState(0, 0, 0));
                            final byte zero = (byte) 0;
                            final Object[] name = new Object[1];
                            // Builds the helper's method name at run time.
                            buildDecodedString((byte) 14, zero, zero, name);
                            method = type.getMethod((String) name[0], int.class);
                            AnalyticsConnectorImpl1.isDecided.put(-477692407, method);
                        }
                        decoded = (Character) ((Method) method).invoke(null, args);
                    }
                    catch (Throwable t) {
                        final Throwable cause = t.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw t;
                    }
                    decodedKeys[i] = decoded;
                }
                keyChars = decodedKeys;
            }
            // keyValue is the row width: a table index is computed as row * keyValue + column.
            final char key = recordAnimationInfoIfBouncedHiddenView.keyChar;
            char keyValue;
            try {
                final Object[] args = { (int) key };
                Object method = AnalyticsConnectorImpl1.isDecided.get(-477692407);
                if (method == null) {
                    final int first = 4 - View.resolveSize(0, 0);
                    final float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    final Class<?> type = (Class<?>) AnalyticsConnectorImpl1.ProtoBufTypeBuilder(first, (char) (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1), 996 - TextUtils.indexOf("", "", 0));
                    final byte zero = (byte) 0;
                    final Object[] name = new Object[1];
                    buildDecodedString((byte) 14, zero, zero, name);
                    method = type.getMethod((String) name[0], int.class);
                    AnalyticsConnectorImpl1.isDecided.put(-477692407, method);
                }
                keyValue = (Character) ((Method) method).invoke(null, args);
            }
            catch (Throwable t) {
                final Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw t;
            }
            final char[] output = new char[length];
            int pairEnd;
            // With an odd length the last character has no partner and only has offset subtracted.
            // For length 7, pairEnd is 6, output[6] is decoded here, and the pairs are 0-1, 2-3
            // and 4-5.
            if (length % 2 != 0) {
                pairEnd = length - 1;
                output[pairEnd] = (char)(input[pairEnd] - offset);
            }
            else {
                pairEnd = length;
            }
            // Characters are decoded two at a time, starting at index 0.
            if (pairEnd > 1) {
                fromJulianDay.ProtoBufTypeBuilder = 0;
                while (fromJulianDay.ProtoBufTypeBuilder < pairEnd) {
                    fromJulianDay.effectTypeIsVoIP = input[fromJulianDay.ProtoBufTypeBuilder];
                    fromJulianDay.native_onBookmarkMouseUpEvent = input[fromJulianDay.ProtoBufTypeBuilder + 1];
                    // When both characters of a pair are equal, each simply has offset subtracted
                    // and the table is not used.
                    if (fromJulianDay.effectTypeIsVoIP == fromJulianDay.native_onBookmarkMouseUpEvent) {
                        output[fromJulianDay.ProtoBufTypeBuilder] = (char)(fromJulianDay.effectTypeIsVoIP - offset);
                        output[fromJulianDay.ProtoBufTypeBuilder + 1] = (char)(fromJulianDay.native_onBookmarkMouseUpEvent - offset);
                    }
                    else {
                        int position;
                        try {
                            // The reflected helper receives the shared state object and keyValue,
                            // and returns a position that is compared with the state's fields.
                            final Object[] args = { fromJulianDay, fromJulianDay, (int) keyValue, fromJulianDay, fromJulianDay, (int) keyValue, fromJulianDay, fromJulianDay, (int) keyValue, fromJulianDay, fromJulianDay, (int) keyValue, fromJulianDay };
                            Object method = AnalyticsConnectorImpl1.isDecided.get(1408778771);
                            if (method == null) {
                                final float distance = PointF.length(0.0F, 0.0F);
                                final long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                                final Class<?> type = (Class<?>) AnalyticsConnectorImpl1.ProtoBufTypeBuilder((distance > 0.0F ? 1 : distance == 0.0F ? 0 : -1) + 4, (char) ((packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 1), 1158 - TextUtils.indexOf("", '0', 0));
                                final byte zero = (byte) 0;
                                final Object[] name = new Object[1];
                                buildDecodedString(zero, zero, zero, name);
                                method = type.getMethod((String) name[0], Object.class, Object.class, int.class, Object.class, Object.class, int.class, Object.class, Object.class, int.class, Object.class, Object.class, int.class, Object.class);
                                AnalyticsConnectorImpl1.isDecided.put(1408778771, method);
                            }
                            position = (Integer) ((Method) method).invoke(null, args);
                        }
                        catch (Throwable t) {
                            final Throwable cause = t.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw t;
                        }
                        // When the returned position matches OverwritingInputMerger, a second
                        // helper supplies the first table index, and the second index is computed
                        // directly.
                        if (position == fromJulianDay.OverwritingInputMerger) {
                            int firstIndex;
                            try {
                                final Object[] args = { fromJulianDay, fromJulianDay, (int) keyValue, (int) keyValue, fromJulianDay, fromJulianDay, (int) keyValue, (int) keyValue, fromJulianDay, (int) keyValue, fromJulianDay };
                                Object method = AnalyticsConnectorImpl1.isDecided.get(1841048192);
                                if (method == null) {
                                    final Class<?> type = (Class<?>) AnalyticsConnectorImpl1.ProtoBufTypeBuilder(TextUtils.indexOf("", '0', 0, 0) + 25, (char) Color.alpha(0), 1034 - (KeyEvent.getMaxKeyCode() >> 16));
                                    final byte zero = (byte) 0;
                                    final Object[] name = new Object[1];
                                    buildDecodedString((byte) 13, zero, zero, name);
                                    method = type.getMethod((String) name[0], Object.class, Object.class, int.class, int.class, Object.class, Object.class, int.class, int.class, Object.class, int.class, Object.class);
                                    AnalyticsConnectorImpl1.isDecided.put(1841048192, method);
                                }
                                firstIndex = (Integer) ((Method) method).invoke(null, args);
                            }
                            catch (Throwable t) {
                                final Throwable cause = t.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw t;
                            }
                            final int secondIndex = fromJulianDay.findIgnoreUnknownProperties * keyValue + fromJulianDay.OverwritingInputMerger;
                            output[fromJulianDay.ProtoBufTypeBuilder] = keyChars[firstIndex];
                            output[fromJulianDay.ProtoBufTypeBuilder + 1] = keyChars[secondIndex];
                        }
                        else if (fromJulianDay.BuiltInFictitiousFunctionClassFactory == fromJulianDay.findIgnoreUnknownProperties) {
                            // Each column moves left by one and wraps around. With keyValue 5,
                            // column 3 becomes 2 and column 0 becomes 4, because (0 + 5 - 1) % 5 =
                            // 4.
                            fromJulianDay.onScreenBlur = (fromJulianDay.onScreenBlur + keyValue - 1) % keyValue;
                            fromJulianDay.OverwritingInputMerger = (fromJulianDay.OverwritingInputMerger + keyValue - 1) % keyValue;
                            final int firstIndex = fromJulianDay.BuiltInFictitiousFunctionClassFactory * keyValue + fromJulianDay.onScreenBlur;
                            final int secondIndex = fromJulianDay.findIgnoreUnknownProperties * keyValue + fromJulianDay.OverwritingInputMerger;
                            output[fromJulianDay.ProtoBufTypeBuilder] = keyChars[firstIndex];
                            output[fromJulianDay.ProtoBufTypeBuilder + 1] = keyChars[secondIndex];
                            recordAnimationInfoIfBouncedHiddenView.stepCounter = (recordAnimationInfoIfBouncedHiddenView.stepFlag + 65) % 128;
                        }
                        else {
                            // Otherwise the two columns are swapped between the two rows: each
                            // character takes its own row and the other's column.
                            final int firstIndex = fromJulianDay.BuiltInFictitiousFunctionClassFactory * keyValue + fromJulianDay.OverwritingInputMerger;
                            final int secondIndex = fromJulianDay.findIgnoreUnknownProperties * keyValue + fromJulianDay.onScreenBlur;
                            output[fromJulianDay.ProtoBufTypeBuilder] = keyChars[firstIndex];
                            output[fromJulianDay.ProtoBufTypeBuilder + 1] = keyChars[secondIndex];
                        }
                    }
                    fromJulianDay.ProtoBufTypeBuilder += 2;
                }
            }
            // The parity of stepCounter + 107 depends only on stepCounter, which this loop never
            // changes, so every iteration takes the same branch.
            int index = 0;
            while (index < length) {
                final int xorStep = recordAnimationInfoIfBouncedHiddenView.stepCounter + 107;
                recordAnimationInfoIfBouncedHiddenView.stepFlag = xorStep % 128;
                if (xorStep % 2 == 0) {
                    output[index] |= 0x55b2;
                    index += 34;
                    continue;
                }
                // On this branch each character is XORed with a fixed mask, and then the next
                // index follows.
                output[index] ^= 0x359a;
                index++;
            }
            // The decoded text is returned through result[0], not as a return value.
            result[0] = new String(output);
        }
        catch (Throwable thrown) {
            // Rethrows any failure unchanged, including checked exceptions from reflection,
            // without declaring them.
            throw sneakyThrow(thrown);
        }
    }
    
    /**
     * Loads the key material that decodeString reads; the static initializer calls it before
     * anything else.
     */
    static void BuiltInFictitiousFunctionClassFactory() {
        recordAnimationInfoIfBouncedHiddenView.keyChar = '\u93ac';
        recordAnimationInfoIfBouncedHiddenView.keyChars = new char[0];
    }
    
    /**
     * Goes through the dispatcher with x + y = -1660828783 + 1660828784 = 1, so the warning path
     * runs. The time value passed as z does not affect the choice.
     */
    public static void native_onBookmarkMouseUpEvent(final String tag, final String message, final Throwable throwable) {
        findIgnoreUnknownProperties(new Object[] { tag, message, throwable }, -1660828783, 1660828784, (int)System.currentTimeMillis());
    }
    
    /**
     * x + y = 543513225 - 543513225 = 0, which is not 1, so the dispatcher takes the error path
     * with the Exception.
     */
    public static void ProtoBufTypeBuilder(final String tag, final String message, final Exception exception) {
        findIgnoreUnknownProperties(new Object[] { tag, message, exception }, 543513225, -543513225, (int)System.currentTimeMillis());
    }
    
    /**
     * Builds 2 * halfLength + 1 bytes. The first byte is 122 - 4 * seed, and each later byte adds
     * the next encodedBytes entry to the previous value. When halfLength is 0, the loop stores one
     * byte and reads no element of encodedBytes.
     */
    private static void buildDecodedString(final int seed, final short halfLength, final byte offset, final Object[] result) {
        int value = 122 - 4 * seed;
        final int lastIndex = 2 * halfLength;
        final byte[] encodedBytes = recordAnimationInfoIfBouncedHiddenView.encodedBytes;
        // Reading of encodedBytes starts at index 4 - 4 * offset, so at 4 when offset is 0.
        int source = 4 - 4 * offset;
        final byte[] decoded = new byte[lastIndex + 1];
        int target;
        if (encodedBytes == null) {
            value += source;
            source++;
            target = 0;
        }
        else {
            target = 0;
        }
        while (true) {
            decoded[target] = (byte)value;
            if (target == lastIndex) {
                break;
            }
            ++target;
            value = encodedBytes[source] + value;
            ++source;
        }
        // The hibyte constructor makes each char (0 << 8) | (b & 0xff), which is the byte's
        // unsigned value.
        result[0] = new String(decoded, 0);
    }
    
    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast to T is erased at run time, so no check happens and the checked throwable
        // escapes undeclared; the RuntimeException return type lets callers write throw.
        throw (T) thrown;
    }
}
