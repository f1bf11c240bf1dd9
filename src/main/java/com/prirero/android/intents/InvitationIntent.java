/*
 * Copies the invitationToken and email query parameters from the deep-link URI into public fields
 * that other code reads.
 */
package com.prirero.android.intents;

import android.content.Intent;

public class InvitationIntent extends PrireRoIntent {

	public String invitationToken = "";

	public String email = "";

	public InvitationIntent(Intent intent){
		super(intent);

		// Each parameter is looked up twice, so a missing one leaves its field as the empty string
		// rather than null.
		if(uri != null && uri.getQueryParameter("invitationToken") != null) {
			this.invitationToken = uri.getQueryParameter("invitationToken");
		}

		if(uri != null && uri.getQueryParameter("email") != null) {
			email = uri.getQueryParameter("email");
		}
	}
}
