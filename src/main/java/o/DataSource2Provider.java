package o;

/**
 * Represents an object that can provide a DataSource2 instance.
 */
public interface DataSource2Provider {
    /**
     * Returns the DataSource2 instance. How it is obtained is left to the implementation.
     */
    DataSource2 getDataSource2();
}
