// Stand-in for Google auth's error.
package com.google.android.gms.auth;

public class a extends Exception {
	public a(String message) {
		super(message);
	}
}
