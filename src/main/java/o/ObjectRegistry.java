/*
 * A contract for storing objects and fetching them by class, optionally together with a type id.
 */
package o;

public interface ObjectRegistry {

    void setMode(int mode);

    void reset();

    <T> T get(Class<T> valueType);

    <T> T get(int typeId, Class<T> valueType);

    <T> void put(T obj);
}
