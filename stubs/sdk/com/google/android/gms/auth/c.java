// Stand-in for Google auth's "Play services missing" error.
package com.google.android.gms.auth;

import android.content.Intent;

public class c extends d {
	public c(String message, Intent intent) {
		super(message, intent);
	}
}
