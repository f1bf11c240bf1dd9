/*
 * Pairs two meshes with an integer index and records whether both are the same object. Each mesh
 * is an array of parts. Each part holds a kind, a point array, a value array and a count, and its
 * constructor enforces a fixed ratio between the two array lengths.
 */
package o;

final class MeshProjection {
    public final Mesh primary;
    public final Mesh secondary;

    public final boolean shared;
    public final int index;

    public MeshProjection(
            Mesh effects, int effect) {
        // Passing the same mesh twice makes shared come out true.
        this(effects, effects, effect);
    }

    public MeshProjection(
            Mesh mask,
            Mesh blend,
            int effect) {
        this.primary = mask;
        this.secondary = blend;
        this.index = effect;

        // This compares references, not contents, so two equal but distinct meshes give false.
        this.shared = (mask == blend);
    }

    public static final class Mesh {
        final MeshPart[] events;

        public Mesh(MeshPart... effects) {
            // A varargs call stores a new array, but an array passed directly is kept as is, not
            // copied.
            this.events = effects;
        }
    }

    public static final class MeshPart {
        public final int kind;

        public final float[] points;
        public final float[] values;
        public final int count;

        public MeshPart(
                int kind, float[] points, float[] values, int count) {
            this.kind = kind;

            // Requires points.length * 2 == values.length * 3. For example, 6 points and 4 values
            // give 12 == 12 and pass, while 6 and 3 throw. Long arithmetic keeps the products from
            // overflowing.
            long doubledPoints = (long) points.length << 1;
            long tripledValues = values.length * 3L;

            if (doubledPoints != tripledValues) {
                throw new IllegalArgumentException();
            }

            this.points = points;
            this.values = values;
            this.count = count;
        }
    }
}
