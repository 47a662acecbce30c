// Stand-in for Play services' pending result.
package com.google.android.gms.common.api;

public class PendingResult<R> {
	private final R result;

	public PendingResult(R result) {
		this.result = result;
	}

	public R a() {
		return result;
	}
}
