package o

/**
 * The filter values of one list, each filter group's ids (o.Filters): FiltersViewModel's FilterValues and values,
 * FilterOptionsRepository's OptionGroups (a list's groups with their options).
 */
typealias FilterValues = Filters
typealias OptionGroups = Filters

val FilterValues.values: Map<String, List<String>> get() = filters
