/*
 * Adjusts a packed selection range according to a chosen rule, with every rule kept as a stateless
 * object in the companion and exposed through accessors. The boundary rule rewrites only collapsed
 * ranges through SelectionRules.select. The word and paragraph rules both go through
 * mapBoundaries, which widens each end to the boundary found around it. The selection rule falls
 * back to the word rule when there is no previous range. Otherwise it moves just the edge named by
 * isStart, deciding through searchBoundary and resolveNearest from the layout's line and bounds
 * data whether to keep the raw offset or snap it.
 */
package o

/** Adjusts a raw selection range. */
interface SelectionAdjuster
{
    /** Returns the adjusted form of [range]. */
    fun adjust(
        candidate: ActionCandidate,
        range: LongCodec,
        previousOffset: Int,
        isStart: Boolean,
        previous: LongCodec?
    ): LongCodec

    companion object
    {
        private val identityRule = object : SelectionAdjuster
        {
            override fun adjust(
                candidate: ActionCandidate,
                range: LongCodec,
                previousOffset: Int,
                isStart: Boolean,
                previous: LongCodec?
            ): LongCodec = range
        }
        private val boundaryRule = object : SelectionAdjuster
        {
            override fun adjust(
                candidate: ActionCandidate,
                range: LongCodec,
                previousOffset: Int,
                isStart: Boolean,
                previous: LongCodec?
            ): LongCodec
            {
                var res = range
                // Ranges that already span text are returned as given.
                if (res.isCollapsed())
                    // With no previous range, the reversal flag defaults to false, so direction is
                    // taken as forward.
                    res = SelectionRules.select(
                        candidate.annotated.text.kind,
                        res.startOf(),
                        candidate.annotated.text.lastIndex,
                        isStart,
                        previous?.isReversed() ?: false
                    )
                return res
            }
        }
        private val wordRule = object : SelectionAdjuster
        {
            override fun adjust(
                candidate: ActionCandidate,
                range: LongCodec,
                previousOffset: Int,
                isStart: Boolean,
                previous: LongCodec?
            ): LongCodec
            {
                // The word boundary lookup comes from the candidate, while the paragraph rule
                // below takes its lookup from the text.
                return Companion.mapBoundaries(candidate, range, candidate::getWordBoundary)
            }
        }
        private val paragraphRule = object : SelectionAdjuster
        {
            override fun adjust(
                candidate: ActionCandidate,
                range: LongCodec,
                previousOffset: Int,
                isStart: Boolean,
                previous: LongCodec?
            ): LongCodec
            {
                return Companion.mapBoundaries(
                    candidate,
                    range,
                    candidate.annotated.text::getParagraphBoundary
                )
            }
        }
        private val selectionRule = object : SelectionAdjuster
        {
            override fun adjust(
                candidate: ActionCandidate,
                range: LongCodec,
                previousOffset: Int,
                isStart: Boolean,
                previous: LongCodec?
            ): LongCodec
            {
                // A first adjustment has no history to compare against, so word snapping is
                // applied.
                if (previous == null)
                    return word().adjust(candidate, range, previousOffset, isStart, previous)
                if (range.isCollapsed())
                    return SelectionRules.select(
                        candidate.annotated.text.kind,
                        range.startOf(),
                        candidate.annotated.text.lastIndex,
                        isStart,
                        previous.isReversed()
                    )
                val start: Int
                val end: Int
                // Only the dragged edge is searched; the other edge is kept from the raw range and
                // becomes otherEdge in the search.
                if (isStart)
                {
                    start = searchBoundary(
                        candidate,
                        range.startOf(),
                        previousOffset,
                        previous.startOf(),
                        range.endOf(),
                        inverse = true,
                        range.isReversed()
                    )
                    end = range.endOf()
                }
                else
                {
                    start = range.startOf()
                    end = searchBoundary(
                        candidate,
                        range.endOf(),
                        previousOffset,
                        previous.endOf(),
                        range.startOf(),
                        inverse = false,
                        range.isReversed()
                    )
                }
                // Start and end may arrive in either order; they are packed as given, so a
                // reversed drag stays reversed.
                return LongCodec(PackedRange.pack(start, end))
            }
            private fun searchBoundary(
                candidate: ActionCandidate,
                offset: Int,
                previousOffset: Int,
                previousEdge: Int,
                otherEdge: Int,
                inverse: Boolean,
                isReversed: Boolean
            ): Int
            {
                // Branches are tried in order, so an unmoved offset returns the previous edge
                // before any line lookup.
                return when {
                    offset == previousOffset ->
                    {
                        // Not moved.
                        previousEdge
                    }
                    // Crossing to another line always snaps to the nearer bound on the new line.
                    candidate.layout.lineOf(offset) != candidate.layout.lineOf(previousEdge) ->
                    {
                        // Moved to another line.
                        resolveNearest(
                            candidate,
                            offset,
                            candidate.layout.lineOf(offset),
                            otherEdge,
                            inverse,
                            isReversed
                        )
                    }
                    // The flag combination picks which direction counts as growing the selection.
                    // For the start edge of a forward range, growth means the offset decreased;
                    // for the end edge, it means the offset increased. A previousOffset of -1 is
                    // also treated as growth.
                    previousOffset == -1 || (offset != previousOffset && (if (inverse xor isReversed) offset < previousOffset else offset > previousOffset)) ->
                    {
                        // A previous edge strictly inside its bounds keeps raw offsets; an edge
                        // sitting exactly on a bound keeps snapping as the drag extends.
                        if (candidate.layout.lineBounds(previousEdge).let { bounds ->
                                previousEdge != bounds.startOf() && previousEdge != bounds.endOf()
                            })
                        {
                            // Previous edge lies inside its bounds: keep the raw offset.
                            offset
                        }
                        else
                        {
                            // Previous edge lies on a bound: snap to the nearest one.
                            resolveNearest(
                                candidate,
                                offset,
                                candidate.layout.lineOf(offset),
                                otherEdge,
                                inverse,
                                isReversed
                            )
                        }
                    }
                    else ->
                    {
                        // Moved back: keep the raw offset.
                        offset
                    }
                }
            }
            /** Snaps [offset] to the nearer end of its bounds, clipped to [line]. */
            private fun resolveNearest(
                candidate: ActionCandidate,
                offset: Int,
                line: Int,
                otherEdge: Int,
                inverse: Boolean,
                isReversed: Boolean
            ): Int
            {
                // Bounds may span lines, so each end is replaced by the line's start or end when
                // it falls outside the given line.
                val result = candidate.layout.lineBounds(offset)
                val s: Int = if (candidate.layout.lineOf(result.startOf()) == line) result.startOf()
                else candidate.layout.lineStart(line)
                val e: Int = if (candidate.layout.lineOf(result.endOf()) == line) result.endOf()
                else candidate.lineEnd(line)
                // If the fixed edge already sits on one bound, the other bound is returned so the
                // result does not collapse onto it.
                return when (otherEdge)
                {
                    s -> e
                    e -> s
                    else ->
                    {
                        // For example, s=10 and e=15 give m=12.
                        val m = (s + e) / 2
                        if (inverse xor isReversed)
                        {
                            // Here offset 12 returns s, and 13 returns e, so the midpoint goes to
                            // s.
                            if (offset > m) e else s
                        }
                        else
                        {
                            // Here offset 12 returns e, and 11 returns s, so the midpoint goes to
                            // e.
                            if (offset >= m) e else s
                        }
                    }
                }
            }
        }
        /** Rule that only changes collapsed ranges. */
        fun boundary(): SelectionAdjuster = boundaryRule
        /** Rule that expands the range to word boundaries. */
        fun word(): SelectionAdjuster = wordRule
        /** Expands the range to the boundaries returned by [boundary]. */
        fun mapBoundaries(
            candidate: ActionCandidate,
            range: LongCodec,
            boundary: (Int) -> LongCodec,
        ): LongCodec
        {
            // With no text there is no boundary to look up, so the empty range is returned.
            if (candidate.annotated.text.isEmpty()) return LongCodec.Empty
            val lastIndex = candidate.annotated.text.lastIndex
            // Offsets are clamped into the valid index range before lookup, so an offset equal to
            // the text length is looked up at lastIndex.
            val s = boundary(range.startOf().coerceIn(0, lastIndex))
            val e = boundary(range.endOf().coerceIn(0, lastIndex))
            // A forward range takes the outer ends, the start of the first boundary and the end of
            // the second. For example, 3..7 with boundaries 0..5 and 6..9 becomes 0..9. A reversed
            // range takes the opposite ends, so it keeps its direction.
            return LongCodec(
                PackedRange
                    .pack(
                        if (range.isReversed()) s.endOf() else s.startOf(),
                        if (range.isReversed()) e.startOf() else e.endOf()
                    )
            )
        }
    }
}
