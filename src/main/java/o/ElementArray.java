/*
 * Holds an ordered, growable list of Element values and presents it as a single Element. Null
 * inputs are stored as NullElement.INSTANCE, so the list never holds null. The scalar getters work
 * only when the list has exactly one element. Equality and hashing come from the backing list.
 */
package o;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ElementArray extends Element implements Iterable<Element> {
    /**
     * Backing list, exposed directly, so callers can change it without the null-to-NullElement
     * conversion.
     */
    public final List<Element> elements;

    public ElementArray() {
        this.elements = new ArrayList<>();
    }

    public ElementArray(int capacity) {
        this.elements = new ArrayList<>(capacity);
    }

    /**
     * A null string becomes NullElement.INSTANCE and any other string is wrapped in a
     * PrimitiveElement.
     */
    public final void add(String value) {
        this.elements.add(value == null ? NullElement.INSTANCE : new PrimitiveElement(value));
    }

    public final void add(Element element) {
        if (element == null) {
            element = NullElement.INSTANCE;
        }
        this.elements.add(element);
    }

    /**
     * Appends the other array's elements themselves, without copying them, so both arrays then
     * share those element objects.
     */
    public final void addAll(ElementArray array) {
        this.elements.addAll(array.elements);
    }

    public final int size() {
        return this.elements.size();
    }

    public final boolean isEmpty() {
        return this.elements.isEmpty();
    }

    @Override
    public final Iterator<Element> iterator() {
        return this.elements.iterator();
    }

    /**
     * An array of exactly one element unwraps to that element's value; zero or two or more
     * elements throw IllegalStateException.
     */
    @Override
    public final Number getAsNumber() {
        if (this.elements.size() == 1) {
            return this.elements.get(0).getAsNumber();
        }
        throw new IllegalStateException();
    }

    @Override
    public final String getAsString() {
        if (this.elements.size() == 1) {
            return this.elements.get(0).getAsString();
        }
        throw new IllegalStateException();
    }

    @Override
    public final long getAsLong() {
        if (this.elements.size() == 1) {
            return this.elements.get(0).getAsLong();
        }
        throw new IllegalStateException();
    }

    @Override
    public final int getAsInt() {
        if (this.elements.size() == 1) {
            return this.elements.get(0).getAsInt();
        }
        throw new IllegalStateException();
    }

    @Override
    public final boolean getAsBoolean() {
        if (this.elements.size() == 1) {
            return this.elements.get(0).getAsBoolean();
        }
        throw new IllegalStateException();
    }

    /**
     * Two arrays are equal when their lists hold equal elements in the same order.
     */
    @Override
    public final boolean equals(Object other) {
        return other == this || ((other instanceof ElementArray) && ((ElementArray) other).elements.equals(this.elements));
    }

    @Override
    public final int hashCode() {
        return this.elements.hashCode();
    }
}
