/*
 * Exception subtype of ProcessingException carrying no message or state.
 */
package o;

public class FilteredPropertiesException extends ProcessingException {
    public FilteredPropertiesException() {
    }
}
