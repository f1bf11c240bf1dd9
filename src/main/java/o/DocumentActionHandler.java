/*
 * Declares how document actions are run, with or without arguments, and how DocumentActionListener
 * objects are added and removed.
 */
package o;

public interface DocumentActionHandler {
    void executeAction(DocumentAction documentaction, ActionArgs actionargs);
    void executeAction(DocumentAction documentaction);
    void addDocumentActionListener(DocumentActionListener documentactionlistener);
    void removeDocumentActionListener(DocumentActionListener documentactionlistener);
}
