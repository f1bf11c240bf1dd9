/*
 * Carries an owner and a tag; invoke casts each listener to TaggedListener and calls onTagged with
 * both values.
 */
package o;

public final class TaggedEvent implements Listeners.Event {
    public final TaggedListener.Source owner;
    public final String tag;

    public TaggedEvent(TaggedListener.Source owner, String str) {
        this.owner = owner;
        this.tag = str;
    }

    @Override
    public final void invoke(Object obj) {
        ((TaggedListener) obj).onTagged(this.owner, this.tag);
    }
}
