/*
 * Immutable-style value holding a note author's name, author state and timestamp. The constructor
 * passes authorState to ik.a before storing it and copies the incoming Date. Equality and hashing
 * both cover all three fields, so instances work as map keys and set members.
 */
package o;

import com.pspdfkit.annotations.note.AuthorState;
import java.util.Date;
import java.util.Objects;

public final class NoteAuthorInfo {
    public final String name;
    public final AuthorState authorState;
    /**
     * Holds a private copy taken in the constructor, so later changes to the caller's Date do not
     * show here; it is null when no date was given.
     */
    public final Date timestamp;

    public NoteAuthorInfo(String name, AuthorState authorState, Date date) {
        com.pspdfkit.internal.ik.a(authorState, "authorState");
        this.name = name;
        this.authorState = authorState;
        // Defensive copy of the mutable date
        if (date != null) {
            this.timestamp = new Date(date.getTime());
        } else {
            this.timestamp = null;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NoteAuthorInfo)) {
            return false;
        }
        NoteAuthorInfo noteAuthorInfo = (NoteAuthorInfo) other;
        // name and timestamp go through Objects.equals, so two nulls count as equal. authorState
        // is compared with ==.
        if (Objects.equals(this.name, noteAuthorInfo.name) && this.authorState == noteAuthorInfo.authorState && Objects.equals(this.timestamp, noteAuthorInfo.timestamp)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes exactly the fields equals compares, so equal instances always share a hash code.
        return Objects.hash(this.name, this.authorState, this.timestamp);
    }
}
