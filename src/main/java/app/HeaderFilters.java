/*
 * Marker interface that only extends HeaderSource and adds no members.
 */
package app;

public interface HeaderFilters extends HeaderSource {
}
