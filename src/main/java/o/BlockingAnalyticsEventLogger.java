/*
 * Contract for bracketing navigation with begin and end calls and tracking a page index within a
 * page count.
 */
package o;

public interface BlockingAnalyticsEventLogger {
    void beginNavigation();

    void endNavigation();

    int getPageCount();

    int getPageIndex();

    void setPageIndex(int pageIndex);
}
