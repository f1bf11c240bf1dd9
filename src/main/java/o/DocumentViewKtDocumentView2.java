/*
 * Empty interface with no members, so implementing it requires nothing.
 */
package o;

public interface DocumentViewKtDocumentView2 {
}
