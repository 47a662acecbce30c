// Stand-in for the saved-game metadata change builder.
package com.google.android.gms.games.snapshot;

public final class d {
	public static final class a {
		public String a;
		public Long b, c;
		public Object d, e;
	}
}
