/*
 * Pools values under keys: put appends to a key's list and get pops the newest value, while a ring
 * of nodes around a sentinel orders the keys. get moves a key to the front, put adds new keys at
 * the back, and removeLast drains from the back.
 */
package o;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Keeps a list of values per key; the keys sit in a circular linked list ordered by last access.
final class ValueClassUnboxKeySerializer<K extends BuiltInsPackageFragmentImplCompanion, V> {
    /**
     * Sentinel with a null key; the ring starts and ends here.
     */
    private final Node<K, V> head = new Node<>();
    private final Map<K, Node<K, V>> map = new HashMap();

    ValueClassUnboxKeySerializer() {
    }

    public final void put(K key, V value) {
        Node node = this.map.get(key);
        if (node == null) {
            node = new Node(key);
            link(node);
            this.map.put(key, node);
        } else {
            // An equal key is already stored, so the caller's copy is released and the stored one
            // is kept.
            key.release();
        }
        if (node.values == null) {
            node.values = new ArrayList();
        }
        node.values.add(value);
    }

    public final V get(K key) {
        Node<K, V> node = this.map.get(key);
        if (node == null) {
            // A miss still records the key, so it is kept without release and placed at the front
            // with no values.
            node = new Node<>(key);
            this.map.put(key, node);
        } else {
            key.release();
        }
        moveToFront(node);
        List<V> list = node.values;
        int size = list != null ? list.size() : 0;
        // Values come back last in, first out; an empty or missing list yields null.
        return size > 0 ? node.values.remove(size - 1) : null;
    }

    // Takes a value from the least recently used key, dropping keys that have no values left.
    public final V removeLast() {
        Node<K, V> node = this.head.prev;
        while (!node.equals(this.head)) {
            List<V> list = node.values;
            int size = list != null ? list.size() : 0;
            V remove = size > 0 ? node.values.remove(size - 1) : null;
            if (remove != null) {
                return remove;
            }
            // Unlinking leaves node.prev intact, so the walk can still step back toward the head.
            node.prev.next = node.next;
            node.next.prev = node.prev;
            this.map.remove(node.key);
            ((BuiltInsPackageFragmentImplCompanion) node.key).release();
            node = node.prev;
        }
        return null;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("GroupedLinkedMap( ");
        boolean hasEntries = false;
        for (Node<K, V> node = this.head.next; !node.equals(this.head); node = node.next) {
            hasEntries = true;
            sb.append('{');
            sb.append((Object) node.key);
            sb.append(':');
            List<V> list = node.values;
            sb.append(list != null ? list.size() : 0);
            sb.append("}, ");
        }
        if (hasEntries) {
            // Removes the trailing comma and space, so keys a with two values and b with none
            // print as GroupedLinkedMap( {a:2}, {b:0} ).
            sb.delete(sb.length() - 2, sb.length());
        }
        return sb.append(" )").toString();
    }

    private void moveToFront(Node<K, V> node) {
        // Unlinking first also works for a fresh node, since its links point to itself.
        node.prev.next = node.next;
        node.next.prev = node.prev;
        node.prev = this.head;
        node.next = this.head.next;
        node.next.prev = node;
        this.head.next = node;
    }

    private void link(Node<K, V> node) {
        node.prev.next = node.next;
        node.next.prev = node.prev;
        node.prev = this.head.prev;
        node.next = this.head;
        this.head.prev = node;
        node.prev.next = node;
    }

    static final class Node<K, V> {
        final K key;
        Node<K, V> next = this;
        Node<K, V> prev = this;
        List<V> values;

        Node() {
            this(null);
        }

        Node(K key) {
            this.key = key;
        }
    }
}
