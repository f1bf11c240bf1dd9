package com.prirero.android.models.navdoc;

import java.util.Map;

public class ScannerNavDoc extends NavDoc {
    private static final long serialVersionUID = 1L;

    protected Map<String, Object> qr;
    protected String qrImageUrl;
    protected boolean qrCodeFirst;
    protected String initialContentToExpand;

    public Map<String, Object> getQr() { return qr; }
    public String getQrImageUrl() { return qrImageUrl; }
    public boolean isQrCodeFirst() { return qrCodeFirst; }
    public String getInitialContentToExpand() { return initialContentToExpand; }
}
