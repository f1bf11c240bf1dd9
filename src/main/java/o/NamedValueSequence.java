/*
 * Sequence backed by a public mutable list; iteration yields items in list order, including any
 * added before iteration starts.
 */
package o;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.sequences.Sequence;

public final class NamedValueSequence implements Sequence<NamedValue>
{
    public final List<NamedValue> items;
    
    public NamedValueSequence() {
        this.items = new ArrayList<NamedValue>();
    }
    
    @Override
    public final Iterator<NamedValue> iterator() {
        return this.items.iterator();
    }
}
