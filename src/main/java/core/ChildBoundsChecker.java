/*
 * Tests where a child view lies relative to its parent's start and end, using bitmask flags over
 * four position comparisons. All positions come from the ChildProvider callback, so the checks
 * work for whatever coordinates the provider reports. findChildInBounds scans a run of child
 * indices for the first child matching the preferred flags, falling back to the last child
 * matching the acceptable flags. isChildInBounds applies one fixed mask. Both overwrite the single
 * shared Bounds object on every check.
 */
package core;

import android.view.View;

public class ChildBoundsChecker {
    /**
     * Reused for every comparison rather than allocated per child, so its fields describe only the
     * most recently tested child.
     */
    private Bounds bounds;
    final ChildProvider callback;

    public interface ChildProvider {
        int getParentEnd();

        View getChildAt(int index);

        int getChildEnd(View view);

        int getChildStart(View view);

        int getParentStart();
    }

    public ChildBoundsChecker(ChildProvider childProvider) {
        this.callback = childProvider;
        this.bounds = new Bounds();
    }

    /**
     * Visits indices from fromIndex toward toIndex, excluding toIndex: 0 to 3 visits 0, 1, 2, and
     * 3 to -1 visits 3, 2, 1, 0. Equal indices return null without asking for any child. A zero
     * flags argument skips that test.
     */
    public final View findChildInBounds(int fromIndex, int toIndex, int preferredFlags, int acceptableFlags) {
        int parentStart = this.callback.getParentStart();
        int parentEnd = this.callback.getParentEnd();
        int step = toIndex > fromIndex ? 1 : -1;
        View acceptableChild = null;
        while (fromIndex != toIndex) {
            View child = this.callback.getChildAt(fromIndex);
            int childStart = this.callback.getChildStart(child);
            int childEnd = this.callback.getChildEnd(child);
            this.bounds.parentStart = parentStart;
            this.bounds.parentEnd = parentEnd;
            this.bounds.left = childStart;
            this.bounds.top = childEnd;
            // A preferred match ends the scan at once, so the first such child in scan order wins.
            if (preferredFlags != 0) {
                // Clearing and then OR-ing leaves mode equal to exactly preferredFlags.
                this.bounds.mode = 0;
                Bounds current = this.bounds;
                current.mode = preferredFlags | current.mode;
                if (this.bounds.matches()) {
                    return child;
                }
            }
            if (acceptableFlags != 0) {
                this.bounds.mode = 0;
                Bounds current = this.bounds;
                current.mode = acceptableFlags | current.mode;
                if (this.bounds.matches()) {
                    // Later matches overwrite earlier ones, so the last acceptable child in scan
                    // order is returned when no preferred child is found.
                    acceptableChild = child;
                }
            }
            fromIndex += step;
        }
        return acceptableChild;
    }

    public final boolean isChildInBounds(View view) {
        Bounds current = this.bounds;
        int parentStart = this.callback.getParentStart();
        int parentEnd = this.callback.getParentEnd();
        int childStart = this.callback.getChildStart(view);
        int childEnd = this.callback.getChildEnd(view);
        current.parentStart = parentStart;
        current.parentEnd = parentEnd;
        current.left = childStart;
        current.top = childEnd;
        this.bounds.mode = 0;
        Bounds flagged = this.bounds;
        // 0x6003 accepts greater or equal for start versus parent start, and equal or less for end
        // versus parent end. So it passes only when the child lies fully inside the parent: start
        // 10 and end 50 inside 0 to 100 pass, but end 101 fails.
        flagged.mode = 0x6003 | flagged.mode;
        return this.bounds.matches();
    }

    static final class Bounds {
        /**
         * left holds the child start and top holds the child end.
         */
        int left;
        int mode = 0;
        int parentEnd;
        int parentStart;
        int top;

        Bounds() {
        }

        // Each 3-bit group of mode accepts greater (1), equal (2) or less (4) for one comparison
        final boolean matches() {
            int startVsParentEnd;
            int startVsParentStart;
            int flags = this.mode;
            // Bits 0-2 compare child start with parent start. Start 10 against 10 yields 2, so
            // mask 3 passes and mask 4 fails. A group with no bits set is skipped, so mode 0
            // accepts any child.
            if ((flags & 7) != 0) {
                int childStart = this.left;
                int parentStart = this.parentStart;
                if (childStart > parentStart) {
                    startVsParentStart = 1;
                } else {
                    startVsParentStart = childStart == parentStart ? 2 : 4;
                }
                if ((flags & startVsParentStart) == 0) {
                    return false;
                }
            }
            if ((flags & 112) != 0) {
                int childStart = this.left;
                int parentEnd = this.parentEnd;
                if (childStart > parentEnd) {
                    startVsParentEnd = 1;
                } else {
                    startVsParentEnd = childStart == parentEnd ? 2 : 4;
                }
                // The outcome is shifted into bits 4-6 to line up with its group in mode.
                if (((startVsParentEnd << 4) & flags) == 0) {
                    return false;
                }
            }
            // Bits 8-10 compare child end with parent start, and bits 12-14 compare child end with
            // parent end, each outcome shifted into place the same way.
            if ((flags & 1792) != 0) {
                int childEnd = this.top;
                int parentStart = this.parentStart;
                if ((((childEnd > parentStart ? 1 : childEnd == parentStart ? 2 : 4) << 8) & flags) == 0) {
                    return false;
                }
            }
            if ((flags & 28672) != 0) {
                int childEnd = this.top;
                int parentEnd = this.parentEnd;
                int endVsParentEnd = childEnd > parentEnd ? 1 : childEnd == parentEnd ? 2 : 4;
                if ((flags & (endVsParentEnd << 12)) == 0) {
                    return false;
                }
            }
            return true;
        }
    }
}
