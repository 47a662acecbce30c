// Stand-in for Google auth: the device AccountManager's token for the account and scope.
package com.google.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;

import java.io.IOException;

public final class b {
	public static String a(Context context, String account, String scope) throws IOException, a {
		String token = AccountManager.get(context).peekAuthToken(new Account(account, "com.google"), scope);
		if (token == null) {
			throw new d("NeedPermission", new Intent("com.google.android.gms.auth.CONSENT").putExtra("account", account).putExtra("scope", scope));
		}
		return token;
	}
}
