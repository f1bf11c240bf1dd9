package o

/** The filter values chosen for one list: each filter group's selected ids. */
class FilterValues(val values: Map<String, List<String>>)
