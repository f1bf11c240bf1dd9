/*
 * Supplies a SearchViewHolder through a single getter.
 */
package o;

public interface SearchViewProvider {

    SearchViewHolder getSearchView();
}
