package o;

/**
 * Implementations receive a DashboardTab and report their index and title.
 */
public interface TabProvider {

    /**
     * Sets the {@link DashboardTab} tab.
     */
    void setTab(DashboardTab parentPage);

    /**
     * @return the index
     */
    int getIndex();

    /**
     * @return the title
     */
    String getTitle();
}
