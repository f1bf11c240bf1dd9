package o;

/**
 * A DataSource2Provider that obtains its instance from a factory.
 */
public final class DataSource2Wrapper implements DataSource2Provider {
    private final DataSource2.Factory factory;

    public DataSource2Wrapper(DataSource2.Factory factory) {
        this.factory = factory;
    }

    @Override // o.DataSource2Provider
    public final DataSource2 getDataSource2() {
        return this.factory.createDataSource();
    }
}
