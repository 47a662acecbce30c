// Stand-in for Play services' status.
package com.google.android.gms.common.api;

public class Status {
	public final int g;

	public Status(int code) {
		g = code;
	}

	public boolean a() {
		return g <= 0;
	}
}
