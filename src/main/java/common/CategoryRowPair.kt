package common

/** An invitation category and the header row that the event list shows for it. */
class CategoryRowPair<C, R>(@JvmField val category: C, @JvmField val info: R)
