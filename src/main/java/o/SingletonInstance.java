package o;

public final class SingletonInstance {

    /**
     * Holder class so this is a singleton but lazily initialized.
     */
    public static final class Holder {
        private static final SingletonInstance INSTANCE = new SingletonInstance();

        public static SingletonInstance getInstance() {
            return INSTANCE;
        }
    }

    /**
     * The constructor is private, so Holder.INSTANCE is the only instance.
     */
    private SingletonInstance() {
    }
}
