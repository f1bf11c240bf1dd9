package o;

import androidx.media3.datasource.DataSource;

/**
 * Represents an object that can provide a DataSource instance.
 */
public interface DataSource2Provider {
    /**
     * Returns the DataSource instance. How it is obtained is left to the implementation.
     */
    DataSource getDataSource2();
}
