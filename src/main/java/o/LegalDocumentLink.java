/*
 * Empty marker interface; implementers gain only the type, no methods.
 */
package o;

public interface LegalDocumentLink {
}
