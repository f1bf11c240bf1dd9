/*
 * Describes one outline entry: a title, color, typeface style, expanded flag, optional action and
 * destination, and child entries that make the outline a tree. All fields are final and set once
 * by the constructor. equals and hashCode use the same subset of fields. Builder holds mutable
 * values with defaults.
 */
package o;

import android.graphics.Color;
import android.graphics.Typeface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class OutlineElement {
    public final int color;
    public final List<OutlineElement> children;
    @NonNull
    public final String title;
    public final int style;
    @Nullable
    public final OutlineAction action;
    /**
     * Like open below, this is left out of equals, hashCode and toString, so two elements that
     * differ only here compare equal.
     */
    @Nullable public final String destination;
    public final boolean open;

    /** Same as the private constructor; the trailing byte only distinguishes the signature. */
    public OutlineElement(String title, int color, int style, boolean open,
            OutlineAction action, String destination, List children, byte marker) {
        // The raw List reaches the typed field unchecked, so callers must put only OutlineElement
        // items in it.
        this(title, color, style, open, action, destination, children);
    }

    private OutlineElement(@NonNull String title,
            int color,
            int style,
            boolean open,
            @Nullable OutlineAction action,
            @Nullable String destination,
            @NonNull List<OutlineElement> children) {
        this.title = title;
        this.color = color;
        this.style = style;
        // The list is stored by reference, not copied, so later changes to the caller's list show
        // through children.
        this.children = children;
        this.action = action;
        this.destination = destination;
        this.open = open;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof OutlineElement)) {
            return false;
        }

        final OutlineElement other = (OutlineElement) o;
        if (color != other.color) {
            return false;
        }
        if (style != other.style) {
            return false;
        }
        // Objects.equals treats two null actions as equal.
        if (!Objects.equals(action, other.action)) {
            return false;
        }
        if (!Objects.equals(title, other.title)) {
            return false;
        }
        // Children are compared by count only: two elements whose other checked fields match, each
        // with three different children, are equal.
        if (children.size() != other.children.size()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Title must be non-null here, or this throws NullPointerException, although equals
        // tolerates a null title.
        int result = title.hashCode();
        result = 31 * result + color;
        result = 31 * result + style;
        result = 31 * result + (action != null ? action.hashCode() : 0);
        result = 31 * result + children.size();
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        // Children, destination and open are omitted, so different elements can print the same
        // text.
        return "OutlineElement{"
                + "action="
                + action
                + ", title='"
                + title
                + '\''
                + ", color="
                + color
                + ", style="
                + style
                + '}';
    }

    /**
     * The defaults are black, normal style, closed, no action or destination, and no children.
     */
    public static final class Builder {
        @NonNull public String title;
        public int color = Color.BLACK;
        public int style = Typeface.NORMAL;
        public boolean open = false;
        @Nullable public OutlineAction action = null;
        @Nullable public String destination = null;
        /**
         * Collections.emptyList() is immutable, so assign a new list instead of adding to this
         * default.
         */
        @NonNull public List<OutlineElement> children = Collections.emptyList();

        public Builder(@NonNull String title) {
            com.pspdfkit.internal.ik.a((Object) title, "title");
            this.title = title;
        }
    }
}
