/*
 * Outcome of a billing step: a response code, where 0 means success, and a message.
 */
package com.a.a.a.a;

public class c {
	final int code;
	final String message;

	public c(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public boolean a() {
		return code == 0;
	}

	public boolean b() {
		return !a();
	}
}
