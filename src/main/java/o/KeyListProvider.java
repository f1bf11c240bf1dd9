/*
 * Maps a requested count to one of the shared KeyEntryLists constants and reports itself as always
 * available.
 */
package o;

import android.content.Context;
import java.util.List;

public final class KeyListProvider extends BaseKeyListProvider {
    public KeyListProvider(Context context) {
        super(context);
    }

    @Override
    public final List<KeyEntry> getKeys(int fetchCount, int offset) {
        if (fetchCount == 4) {
            return KeyEntryLists.forFour;
        } else if (fetchCount == 5) {
            return KeyEntryLists.forFive;
        } else if (fetchCount >= 6 && fetchCount < 8) {
            return KeyEntryLists.forSixToSeven;
        } else if (fetchCount >= 8 && fetchCount < 10) {
            return KeyEntryLists.forEightToNine;
        } else {
            // Reached for counts below 4 or from 10 up. A count from 10 up gets forTenAndUp only
            // while it is below offset: 12 with offset 20 gives forTenAndUp, but 12 with offset
            // 12, or any count under 4, gives fallback.
            return (fetchCount < 10 || fetchCount >= offset) ? KeyEntryLists.fallback
                    : KeyEntryLists.forTenAndUp;
        }
    }

    @Override
    public final boolean isAvailable() {
        return true;
    }
}
