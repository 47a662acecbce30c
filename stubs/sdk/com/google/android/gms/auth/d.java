// Stand-in for Google auth's user-recoverable error; a is the Intent that lets the user recover.
package com.google.android.gms.auth;

import android.content.Intent;

public class d extends a {
	public final Intent a;

	public d(String message, Intent intent) {
		super(message);
		a = intent;
	}
}
