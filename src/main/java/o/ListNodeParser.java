/*
 * Parses list blocks of a Markdown-style document. The nested StartFactory recognises a bullet
 * marker (*, + or -) or an ordered marker (one to nine digits, then '.' or ')') at the start of a
 * line and works out the column where item content begins. It then either opens a new
 * ListNodeParser plus a ListItemNodeParser, or adds only a new item when the parser already
 * matched is a list of the same kind and marker. A ListNodeParser watches the blank lines between
 * items to decide whether its ListNode stays tight.
 */
package o;

public final class ListNodeParser extends BlockParserBase {
    /**
     * Number of non-blank lines seen since the most recent blank line; each blank line resets it
     * to 0.
     */
    private int count;
    private final ListNode delegate;
    /**
     * Set by a blank line and cleared once the list has been marked loose.
     */
    private boolean started;

    public ListNodeParser(ListNode listNode) {
        this.delegate = listNode;
    }

    @Override
    public final BlockNode getTask() {
        return this.delegate;
    }

    /**
     * Only list items may become children; any other block is refused.
     */
    @Override
    public final boolean accept(BlockNode blockNode) {
        if (!(blockNode instanceof ListItemNode)) {
            return false;
        }
        // A blank line followed by exactly one non-blank line before the next item marks the list
        // loose. If the blank line comes directly before the item (count 0), or two or more lines
        // follow it, tight is left unchanged.
        if (this.started && this.count == 1) {
            this.delegate.tight = false;
            this.started = false;
        }
        return true;
    }

    @Override
    public final ContinueResult process(ParseState state) {
        if (state.isBlank()) {
            this.started = true;
            this.count = 0;
        } else if (this.started) {
            this.count++;
        }
        int index = state.getIndex();
        return new ContinueAt(index, -1, false);
    }

    @Override
    public final boolean supportsRepeat() {
        return true;
    }

    /**
     * An index at or past the end of the line counts as whitespace, so a marker that ends the line
     * is still treated as followed by a space.
     */
    static boolean isSpaceOrTab(CharSequence charSequence, int i) {
        return i >= charSequence.length() || charSequence.charAt(i) == '\t' || charSequence.charAt(i) == ' ';
    }

    public static final class StartFactory extends BlockParserFactoryBase {
        @Override
        public final StartResult tryStart(ParseState state, MatchedParser matchedParser) {
            NodeParser matched = matchedParser.getMatchedParser();
            // Indentation of four or more columns rejects the line as a list start.
            if (state.getIndent() >= 4) {
                return null;
            }
            int markerIndex = state.getNextNonSpaceIndex();
            int column = state.getColumn();
            int indent = state.getIndent();
            boolean inParagraph = matchedParser.getParagraphContent() != null;
            CharSequence line = state.getLine();
            // The marker column is absolute: the current column plus the indentation skipped to
            // reach the marker.
            int markerColumn = column + indent;
            char markerChar = line.charAt(markerIndex);
            MarkerMatch marker;
            markerParsing: {
                if (markerChar != '*' && markerChar != '+' && markerChar != '-') {
                    // Ordered list marker: up to nine digits followed by '.' or ')'
                    int length = line.length();
                    int pos = markerIndex;
                    int digits = 0;
                    while (pos < length) {
                        char c = line.charAt(pos);
                        if (c != ')' && c != '.') {
                            switch (c) {
                                case '0':
                                case '1':
                                case '2':
                                case '3':
                                case '4':
                                case '5':
                                case '6':
                                case '7':
                                case '8':
                                case '9':
                                    // A tenth digit goes over the limit and falls through to
                                    // marker = null, so at most nine digits are accepted. This
                                    // keeps Integer.parseInt within int range, since 999999999 is
                                    // the largest possible value.
                                    if (++digits <= 9) {
                                        pos++;
                                        continue;
                                    }
                                    break;
                                default:
                                    break;
                            }
                            break;
                        }
                        // A '.' or ')' counts only after at least one digit and only when followed
                        // by a space, a tab or the line end. For example, "12. foo" gives
                        // startNumber 12 and delimiter '.', while ".5" and "3.x" give no marker.
                        if (digits > 0) {
                            int afterMarker = pos + 1;
                            if (ListNodeParser.isSpaceOrTab(line, afterMarker)) {
                                String number = line.subSequence(markerIndex, pos).toString();
                                OrderedListNode orderedList = new OrderedListNode();
                                orderedList.startNumber = Integer.parseInt(number);
                                orderedList.delimiter = c;
                                marker = new MarkerMatch(orderedList, afterMarker);
                                break markerParsing;
                            }
                        }
                        break;
                    }
                    // Also reached when the line ends before any delimiter, as in "123".
                    marker = null;
                } else {
                    // Bullet list marker
                    int afterMarker = markerIndex + 1;
                    // A bullet needs a space, a tab or the line end right after it, so "-foo" does
                    // not start a list.
                    if (ListNodeParser.isSpaceOrTab(line, afterMarker)) {
                        BulletListNode bulletList = new BulletListNode();
                        bulletList.bulletMarker = markerChar;
                        marker = new MarkerMatch(bulletList, afterMarker);
                    } else {
                        marker = null;
                    }
                }
            }
            ListStart listStart;
            listParsing: {
                if (marker != null) {
                    ListNode listNode = marker.listNode;
                    int pos = marker.indexAfterMarker;
                    // Column just past the marker; for "- foo" with the marker at column 0 this
                    // gives 1.
                    int columnAfterMarker = markerColumn + (pos - markerIndex);
                    int length = line.length();
                    int contentColumn = columnAfterMarker;
                    while (true) {
                        boolean hasContent;
                        if (pos < length) {
                            char c = line.charAt(pos);
                            if (c == '\t') {
                                // A tab advances to the next multiple of four: from column 2 it
                                // reaches 4, and from column 4 it reaches 8.
                                contentColumn += 4 - contentColumn % 4;
                                pos++;
                                continue;
                            }
                            if (c == ' ') {
                                contentColumn++;
                                pos++;
                                continue;
                            }
                            hasContent = true;
                        } else {
                            hasContent = false;
                        }
                        // Inside a paragraph only an ordered list starting at 1 with content may interrupt it
                        if (inParagraph && (listNode instanceof OrderedListNode
                                && ((OrderedListNode) listNode).startNumber != 1 || !hasContent)) {
                            // Inside a paragraph the list is refused when nothing follows the
                            // marker, or when the list is ordered with a start other than 1. A
                            // bullet or "1." followed by content passes this check.
                            break;
                        }
                        // If there is no content, or more than four columns of whitespace follow
                        // the marker, content starts one column past the marker and the extra
                        // spaces stay in the item. For example, "-      x" gives columnAfterMarker
                        // 1 and contentColumn 7; the difference is 6, so start is 2. "- x" gives 2
                        // directly.
                        int start = !hasContent || contentColumn - columnAfterMarker > 4 ? columnAfterMarker + 1 : contentColumn;
                        listStart = new ListStart(listNode, start);
                        break listParsing;
                    }
                }
                listStart = null;
            }
            if (listStart == null) {
                return null;
            }
            int contentColumn = listStart.contentColumn;
            // The item's content offset is made relative to the state's current column.
            ListItemNodeParser itemParser = new ListItemNodeParser(contentColumn - state.getColumn());
            sameList: {
                // Joining an existing list needs the same list type and an equal bullet marker or
                // ordered delimiter; two null markers also count as equal.
                if (matched instanceof ListNodeParser) {
                    ListNode existing = (ListNode) matched.getTask();
                    ListNode candidate = listStart.listNode;
                    markersMatch: {
                        boolean equals;
                        if (existing instanceof BulletListNode && candidate instanceof BulletListNode) {
                            Character existingMarker = ((BulletListNode) existing).bulletMarker;
                            Character candidateMarker = ((BulletListNode) candidate).bulletMarker;
                            if (existingMarker == null) {
                                if (candidateMarker == null) {
                                    break markersMatch;
                                }
                                break sameList;
                            }
                            equals = existingMarker.equals(candidateMarker);
                        } else {
                            if (!(existing instanceof OrderedListNode) || !(candidate instanceof OrderedListNode)) {
                                break sameList;
                            }
                            Character existingDelimiter = ((OrderedListNode) existing).delimiter;
                            Character candidateDelimiter = ((OrderedListNode) candidate).delimiter;
                            if (existingDelimiter == null) {
                                if (candidateDelimiter == null) {
                                    break markersMatch;
                                }
                                break sameList;
                            }
                            equals = existingDelimiter.equals(candidateDelimiter);
                        }
                        if (!equals) {
                            break sameList;
                        }
                    }
                    // Same kind of list: only a new item is started
                    NodeParser[] parsers = {itemParser};
                    return new StartWithParsers(parsers).atColumn(contentColumn);
                }
            }
            // Every other case, including a marker change such as '-' to '*' or '.' to ')', opens
            // a new list, with the list parser placed before the item parser.
            ListNodeParser listParser = new ListNodeParser(listStart.listNode);
            // A new list starts tight; accept() may clear the flag later.
            listStart.listNode.tight = true;
            NodeParser[] parsers = {listParser, itemParser};
            return new StartWithParsers(parsers).atColumn(contentColumn);
        }
    }

    /**
     * Result of the column computation: the list node to use and the absolute column where item
     * content begins.
     */
    static final class ListStart {
        final ListNode listNode;
        final int contentColumn;

        ListStart(ListNode listNode, int contentColumn) {
            this.listNode = listNode;
            this.contentColumn = contentColumn;
        }
    }

    /**
     * Result of marker parsing: the new list node and the line index just past the bullet or
     * delimiter character.
     */
    static final class MarkerMatch {
        final ListNode listNode;
        final int indexAfterMarker;

        MarkerMatch(ListNode listNode, int indexAfterMarker) {
            this.listNode = listNode;
            this.indexAfterMarker = indexAfterMarker;
        }
    }
}
