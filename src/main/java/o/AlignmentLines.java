package o;

public final class AlignmentLines {

    /**
     * Returns the position of {@code line} in the child of {@code owner}, offset by the child's
     * position, or {@link Integer#MIN_VALUE} if the child does not provide the line.
     */
    static int calculateAlignmentLine(final LayoutNodeEntry owner, final LayoutAlignmentLine line) {
        final LayoutNodeEntry child = owner.getChild();
        if (child == null) {
            throw new IllegalStateException(
                    "Child of " + owner
                            + " cannot be null when calculating alignment" + " line");
        }

        if (owner.getLayoutResult().getAlignmentLines().containsKey(line)) {
            final Integer value = owner.getLayoutResult().getAlignmentLines()
                    .get(line);
            return value != null ? value : Integer.MIN_VALUE;
        }

        int position = child.measureAlignmentLine(line);
        if (position == Integer.MIN_VALUE) {
            return Integer.MIN_VALUE;
        }

        child.isShallowPlacing = true;
        owner.isPlacingForAlignment = true;
        owner.placeChildren();
        child.isShallowPlacing = false;
        owner.isPlacingForAlignment = false;
        position += line instanceof HorizontalLayoutAlignmentLine
                ? PackedOffset.getY(child.getPosition())
                : PackedOffset.getX(child.getPosition());
        return position;
    }
}
