/*
 * Lets an editor set content MIME types and surrounding text on an EditorInfo in one way across
 * Android versions. From API 25 MIME types use the platform field, and from API 30 surrounding
 * text uses the platform call; older versions write extras under fixed keys instead. Password
 * input types get no surrounding text, and text over 2048 characters is cut to a window around the
 * selection.
 */
package o;

import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

public final class EditorInfoHelper {
    private static final String[] EMPTY_STRING_ARRAY = new String[0];

    @Deprecated
    public EditorInfoHelper() {
    }

    public static void setContentMimeTypes(EditorInfo editorInfo, String[] contentMimeTypes) {
        if (Build.VERSION.SDK_INT >= 25) {
            editorInfo.contentMimeTypes = contentMimeTypes;
            return;
        }
        if (editorInfo.extras == null) {
            editorInfo.extras = new Bundle();
        }
        // Both keys are written so readers using either the androidx or the older support key find
        // the types.
        editorInfo.extras.putStringArray("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_MIME_TYPES", contentMimeTypes);
        editorInfo.extras.putStringArray("android.support.v13.view.inputmethod.EditorInfoCompat.CONTENT_MIME_TYPES", contentMimeTypes);
    }

    public static String[] getContentMimeTypes(EditorInfo editorInfo) {
        if (Build.VERSION.SDK_INT >= 25) {
            String[] strArr = editorInfo.contentMimeTypes;
            return strArr == null ? EMPTY_STRING_ARRAY : strArr;
        }
        if (editorInfo.extras == null) {
            return EMPTY_STRING_ARRAY;
        }
        // The androidx key wins; the older key is read only when it is missing, and if neither is
        // present the empty array is returned.
        String[] stringArray = editorInfo.extras.getStringArray("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_MIME_TYPES");
        if (stringArray == null) {
            stringArray = editorInfo.extras.getStringArray("android.support.v13.view.inputmethod.EditorInfoCompat.CONTENT_MIME_TYPES");
        }
        return stringArray == null ? EMPTY_STRING_ARRAY : stringArray;
    }

    public static void setSurroundingText(EditorInfo editorInfo, CharSequence charSequence) {
        if (Build.VERSION.SDK_INT >= 30) {
            EditorInfoHelper.Api30Impl.setInitialSurroundingSubText(editorInfo, charSequence, 0);
        } else {
            setSurroundingTextWithOffset(editorInfo, charSequence, 0);
        }
    }

    static class Api30Impl {
        static void setInitialSurroundingSubText(EditorInfo editorInfo, CharSequence text, int subTextStart) {
            editorInfo.setInitialSurroundingSubText(text, subTextStart);
        }
    }

    public static void setSurroundingTextWithOffset(EditorInfo editorInfo, CharSequence charSequence, int i) {
        if (Build.VERSION.SDK_INT >= 30) {
            EditorInfoHelper.Api30Impl.setInitialSurroundingSubText(editorInfo, charSequence, i);
            return;
        }
        // Offset i is where charSequence starts in the full text; the selection is ordered
        // smallest first and shifted by i. Example: start 10, end 5, offset 3 gives sub-text
        // selection 2 to 7.
        int i2 = editorInfo.initialSelStart;
        int i3 = editorInfo.initialSelEnd;
        if (i2 > i3) {
            i2 = i3;
        }
        int i4 = i2 - i;
        int i5 = editorInfo.initialSelStart;
        int i6 = editorInfo.initialSelEnd;
        if (i5 < i6) {
            i5 = i6;
        }
        int i7 = i5 - i;
        int length = charSequence.length();
        // A negative offset or a selection outside the given text stores null text with a 0..0
        // selection.
        if (i < 0 || i4 < 0 || i7 > length) {
            setSurroundingTextBundle(editorInfo, null, 0, 0);
            return;
        }
        if (isPasswordInputType(editorInfo.inputType)) {
            setSurroundingTextBundle(editorInfo, null, 0, 0);
        } else if (length <= 2048) {
            setSurroundingTextBundle(editorInfo, charSequence, i4, i7);
        } else {
            trimSurroundingText(editorInfo, charSequence, i4, i7);
        }
    }

    // Keeps at most 2048 characters around the selection, dropping a selection longer than 1024.
    private static void trimSurroundingText(EditorInfo editorInfo, CharSequence charSequence, int i, int i2) {
        // Example: length 5000 and selection 3000..3010 give i3 10 and a 2038 budget, with up to
        // 80% of it (1630) before the selection and 408 after. That keeps 1370..3418, 2048 chars,
        // with selection 1630..1640; any unused after-budget flows back to the before side.
        int i3 = i2 - i > 1024 ? 0 : i2 - i;
        int length = charSequence.length();
        int i4 = 2048 - i3;
        int min = Math.min(i, (int) (i4 * 0.8d));
        int min2 = Math.min(length - i2, i4 - min);
        int min3 = Math.min(i, i4 - min2);
        int i5 = i - min3;
        // Starting on a low surrogate or ending on a high surrogate would split a pair, so one
        // char is dropped at that edge.
        if (isSurrogateAt(charSequence, i5, 0)) {
            i5++;
            min3--;
        }
        if (isSurrogateAt(charSequence, (i2 + min2) - 1, 1)) {
            min2--;
        }
        // With the selection dropped, the before and after parts are joined and head equals end, a
        // cursor at the join.
        if (i3 != i2 - i) {
            charSequence = TextUtils.concat(charSequence.subSequence(i5, i5 + min3), charSequence.subSequence(i2, i2 + min2));
        } else {
            charSequence = charSequence.subSequence(i5, min3 + i3 + min2 + i5);
        }
        setSurroundingTextBundle(editorInfo, charSequence, min3, i3 + min3);
    }

    /**
     * Mode 0 tests for a low surrogate and mode 1 for a high one; other modes give false.
     */
    private static boolean isSurrogateAt(CharSequence charSequence, int i, int i2) {
        if (i2 != 0) {
            if (i2 != 1) {
                return false;
            }
            return Character.isHighSurrogate(charSequence.charAt(i));
        }
        return Character.isLowSurrogate(charSequence.charAt(i));
    }

    private static void setSurroundingTextBundle(EditorInfo editorInfo, CharSequence charSequence, int i, int i2) {
        if (editorInfo.extras == null) {
            editorInfo.extras = new Bundle();
        }
        // Text is copied into a SpannableStringBuilder; null stays null.
        SpannableStringBuilder spannableStringBuilder = charSequence != null ? new SpannableStringBuilder(charSequence) : null;
        editorInfo.extras.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", spannableStringBuilder);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", i);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", i2);
    }

    private static boolean isPasswordInputType(int i) {
        // Masking with 4095 keeps the low 12 bits, dropping any higher bits before the three-value
        // comparison.
        int i2 = i & 4095;
        return i2 == 129 || i2 == 225 || i2 == 18;
    }
}
