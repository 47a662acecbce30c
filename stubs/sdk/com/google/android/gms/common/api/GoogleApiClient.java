// Stand-in for the Play Games API client: connected while the device holds a com.google account.
package com.google.android.gms.common.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

public class GoogleApiClient {
	private final Context context;
	private String account;

	public GoogleApiClient(Context context) {
		this.context = context;
	}

	public void connect() {
		Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
		account = accounts.length > 0 ? accounts[0].name : null;
	}

	public void disconnect() {
		account = null;
	}

	public boolean isConnected() {
		return account != null;
	}

	public String account() {
		if (account == null) {
			throw new IllegalStateException("Not connected");
		}
		return account;
	}
}
