/*
 * Base for the activation scan screen. It inflates the activation scan layout with a
 * ScanNavPresenter, hides the action bar while shown, and sorts each scanned string into an
 * invitation or an activation code for subclasses. runScanEvents takes the raw scan, pulls out
 * either the token and email or the code, and hands the result to one of the two abstract
 * callbacks.
 */
package com.prirero.android.fragments;

import app.StringLookup;
import common.Logger;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirero.android.R;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import app.ScanNavPresenter;
import androidx.appcompat.app.ActionBar;
import o.BaseActivity;
import core.SchemeConfig;

/**
 * Scan fragment used for user activation: handles scanned invitation links and activation codes.
 */
public abstract class ActivateScanFragment extends ScanNavFragment {

    @Override
    public boolean providesOptionsMenu() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        hasToolbar = false;
        View scanView = inflateFragmentView(inflater, container, R.layout.fragment_scan_activation);
        navView = new ScanNavPresenter(this, getNavDoc(), scanView);
        return scanView;
    }

    @Override
    public void onResume() {
        // The flag is set and the action bar hidden before super.onResume() runs, so both are
        // already in place during the base resume.
        isActivationScanFragment = true;
        ActionBar supportActionBar =
                ((BaseActivity) requireActivity()).getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }

        super.onResume();
    }

    @Override
    public void setNavMenu() {
        super.setNavMenu();
        ActionBar supportActionBar =
                ((BaseActivity) requireActivity()).getSupportActionBar();
        if (supportActionBar != null) {
            // This runs after super.setNavMenu(), so this localized title is the last one applied
            // to the action bar.
            String authSignInTitle = StringLookup.instance().localize("instantiation.scan.title");
            supportActionBar.setTitle(authSignInTitle);
        }
    }

    @Override
    protected void runScanEvents(String qrString_) {
        final SchemeConfig PROTOCOL_HELPER = SchemeConfig.INSTANCE;
        // Any string containing "invite" goes this way. If either the email or the invitationToken
        // query parameter is missing, it falls through and the whole string is passed on as an
        // activation code.
        if (qrString_.contains("invite")) {
            String email = Uri.parse(qrString_).getQueryParameter("email");
            String token = Uri.parse(qrString_).getQueryParameter("invitationToken");
            if (email != null && token != null) {
                onInvitationEmailScanned(token, email);
                return;
            }
        } else if (qrString_.startsWith(PROTOCOL_HELPER.scheme())) {
            qrString_ = qrString_.replace(PROTOCOL_HELPER.scheme() + "://act?", "");
        } else {
            String activationCode = getCodeFromUrl(qrString_);
            if (activationCode != null) {
                qrString_ = activationCode;
            }
        }
        onActivationCodeScanned(qrString_);
    }

    /**
     * Extracts the "code" query parameter from an activation URL.
     *
     * @param url - activation url
     * @return activation code, or null if it cannot be found.
     */
    protected String getCodeFromUrl(String url) {
        try {
            URL urlObject = new URL(url);
            String query = urlObject.getQuery();
            if (query == null) {
                return null;
            }
            String[] parameters = query.split("&");
            Map<String, String> queryMap = new HashMap<>();

            for (String parameter : parameters) {
                // Only the part between the first and second "=" is kept, so "code=a=b" yields
                // "a". Values are not URL-decoded, and a repeated key keeps its last value.
                String[] pair = parameter.split("=");
                String key = pair.length > 0 ? pair[0] : "";
                // A parameter with no "=" or an empty value is stored with an empty value.
                String value = pair.length > 1 ? pair[1] : "";
                queryMap.put(key, value);
            }
            return queryMap.get("code");
        } catch (Exception e) {
            // A malformed URL lands here and yields null.
            Logger.error(new Object[]{TAG, "Impossible to parse url with activation code", e}, 543513225,
                    -543513225, (int) System.currentTimeMillis());
            return null;
        }
    }

    public abstract void onActivationCodeScanned(String activationCode);

    public abstract void onInvitationEmailScanned(String invitationToken, String invitationEmail);

}
