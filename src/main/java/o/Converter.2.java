/*
 * Turns a field typed by T into a wrapper around its message type V.
 */
package o;

public interface Converter<T> {
   <V extends Message> Wrapper<V> convert(Field<T, V> field);
}
