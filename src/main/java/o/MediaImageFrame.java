/*
 * Adapts an android.media.Image to the ImageFrame interface. Each platform plane is wrapped once
 * at construction. The metadata is built once from the image timestamp, empty tags and an identity
 * Matrix. The other accessors forward to the image inside a lock on the frame, so they are
 * serialised against close() and setCropRect().
 */
package o;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.Image;

import java.nio.ByteBuffer;

final class MediaImageFrame implements ImageFrame {
    private final Image image;
    /**
     * The array is filled once in the constructor, and getPlanes returns this same array, not a
     * copy.
     */
    private final PlaneHolder[] planes;
    private final FrameMetadata imageInfo;

    /**
     * Each holder locks on itself, not on the frame, so reading a plane is not ordered against the
     * frame's close().
     */
    static final class PlaneHolder implements Plane {
        private final Image.Plane plane;

        PlaneHolder(Image.Plane plane) {
            this.plane = plane;
        }

        @Override // o.ImageFrame.Plane
        public final ByteBuffer getBuffer() {
            ByteBuffer buffer;
            synchronized (this) {
                buffer = this.plane.getBuffer();
            }
            return buffer;
        }

        @Override // o.ImageFrame.Plane
        public final int getRowStride() {
            int rowStride;
            synchronized (this) {
                rowStride = this.plane.getRowStride();
            }
            return rowStride;
        }

        @Override // o.ImageFrame.Plane
        public final int getPixelStride() {
            int pixelStride;
            synchronized (this) {
                pixelStride = this.plane.getPixelStride();
            }
            return pixelStride;
        }
    }

    MediaImageFrame(Image image) {
        this.image = image;
        Image.Plane[] imagePlanes = image.getPlanes();
        // A null plane array becomes an empty one, so getPlanes never returns null.
        if (imagePlanes != null) {
            this.planes = new PlaneHolder[imagePlanes.length];
            for (int i = 0; i < imagePlanes.length; i++) {
                this.planes[i] = new PlaneHolder(imagePlanes[i]);
            }
        } else {
            this.planes = new PlaneHolder[0];
        }
        // The Matrix is created with no transform, so it starts as the identity.
        this.imageInfo = FrameMetadatas.create(FrameTags.empty(), image.getTimestamp(), 0, new Matrix());
    }

    @Override // o.ImageFrame
    public final Image getImage() {
        Image current;
        synchronized (this) {
            current = this.image;
        }
        return current;
    }

    @Override // o.ImageFrame
    public final int getFormat() {
        int format;
        synchronized (this) {
            format = this.image.getFormat();
        }
        return format;
    }

    @Override // o.ImageFrame
    public final int getHeight() {
        int height;
        synchronized (this) {
            height = this.image.getHeight();
        }
        return height;
    }

    @Override // o.ImageFrame
    public final int getWidth() {
        int width;
        synchronized (this) {
            width = this.image.getWidth();
        }
        return width;
    }

    @Override // o.ImageFrame
    public final void close() {
        synchronized (this) {
            this.image.close();
        }
    }

    @Override // o.ImageFrame
    public final Plane[] getPlanes() {
        Plane[] planeArr;
        synchronized (this) {
            planeArr = this.planes;
        }
        return planeArr;
    }

    @Override // o.ImageFrame
    public final FrameMetadata getImageInfo() {
        return this.imageInfo;
    }

    @Override // o.ImageFrame
    public final void setCropRect(Rect rect) {
        synchronized (this) {
            this.image.setCropRect(rect);
        }
    }
}
