/*
 * Interface with one method building an AdditionalDataResult from id, source and entries.
 */
package o;

import java.util.List;

public interface AdditionalData {
   AdditionalDataResult create(final int id, final Object source, final List<? extends AdditionalDataEntry> entries);
}
