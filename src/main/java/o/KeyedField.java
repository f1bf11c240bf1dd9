/*
 * Describes a named field that writes a value into a Container under a key; a key set by setKey
 * overrides the caller's default key.
 */
package o;

public abstract class KeyedField {
    private String name;
    private String key;
    private Object value;
    private String label;

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    /**
     * Stores the String.valueOf form of rawValue, so null is written as the text "null". This
     * version always returns false, and the method is not final, so subclasses can override it.
     */
    public boolean writeTo(Container container, String defaultKey, Object rawValue) {
        String overrideKey = this.key;
        String key = overrideKey == null ? defaultKey : overrideKey;
        String value = String.valueOf(rawValue);
        container.put(key, value);
        return false;
    }
}
