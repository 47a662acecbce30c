// Stand-in for a Play Games saved game, holding its contents.
package com.google.android.gms.games.snapshot;

public class Snapshot extends SnapshotContents {
	final String key;

	Snapshot(String key, byte[] data) {
		super(data);
		this.key = key;
	}

	public SnapshotContents b() {
		return this;
	}
}
