package o;

public final class PixelRects {
    // Rectangle whose top-left corner is at the given position and which spans the given size.
    public static final PixelRect createBounds(long position, long size) {
        // Example: position (10, 20) and size 30x40 give 10, 20, 40, 60.
        return new PixelRect(PixelOffset.getX(position), PixelOffset.getY(position), PixelOffset.getX(position) + PixelSize.getWidth(size), PixelOffset.getY(position) + PixelSize.getHeight(size));
    }
}
