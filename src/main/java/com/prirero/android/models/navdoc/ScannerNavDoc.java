/*
 * Holds a scanner screen's data: the code text or image URL, whether the code shows first, the
 * content to expand at start, and its ScannerActions.
 */
package com.prirero.android.models.navdoc;

import java.util.Map;

public class ScannerNavDoc extends NavDoc {
    private static final long serialVersionUID = 1L;

    protected String qr;
    protected String qrImageUrl;
    protected boolean qrCodeFirst;
    protected Map<String, Object> initialContentToExpand;
    protected ScannerActions actions = new ScannerActions();

    public String getQr() { return qr; }
    public String getQrImageUrl() { return qrImageUrl; }
    public boolean isQrCodeFirst() { return qrCodeFirst; }
    public Map<String, Object> getInitialContentToExpand() { return initialContentToExpand; }
    /**
     * Never null: a missing actions object yields an empty ScannerActions, whose getScan and
     * getDismiss then return null.
     */
    @Override
    public ScannerActions getActions() { return actions != null ? actions : new ScannerActions(); }
}
