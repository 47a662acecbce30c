// Stand-in for a saved game's contents.
package com.google.android.gms.games.snapshot;

import java.io.IOException;

/**
 * Byte holder; a and d copy.
 */
public class SnapshotContents {
	byte[] data;

	SnapshotContents(byte[] data) {
		this.data = data;
	}

	public void a(byte[] content) {
		data = content.clone();
	}

	public byte[] d() throws IOException {
		return data.clone();
	}
}
