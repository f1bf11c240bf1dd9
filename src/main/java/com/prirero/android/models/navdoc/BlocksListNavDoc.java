/*
 * Screen model for "blockslist_nav" and "homefeed_nav" (NavDoc maps both here), adding a
 * pull-to-refresh switch.
 */
package com.prirero.android.models.navdoc;


public class BlocksListNavDoc extends DecoratedNavDoc {
    private static final long serialVersionUID = 1L;

    /**
     * Stays true when the JSON leaves it out.
     */
    protected boolean pullToRefreshEnabled = true;

    public boolean isPullToRefreshEnabled() { return pullToRefreshEnabled; }
}
