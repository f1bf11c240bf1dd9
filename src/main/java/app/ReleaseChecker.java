/*
 * Guards against use after release: setReleased records a volatile flag and checkReleased throws
 * IllegalStateException once it is true. The private constructor limits subclasses to nested
 * classes such as Released.
 */
package app;

public abstract class ReleaseChecker {
    public abstract void checkReleased();

    abstract void setReleased(boolean z);

    private ReleaseChecker() {
    }

    public static final class Released extends ReleaseChecker {
        private volatile boolean released;

        @Override
        public final void setReleased(boolean z) {
            this.released = z;
        }

        @Override
        public final void checkReleased() {
            if (this.released) {
                throw new IllegalStateException("Already released");
            }
        }
    }
}
