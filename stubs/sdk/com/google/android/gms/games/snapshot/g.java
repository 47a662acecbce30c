// Stand-in for Play Games saved games: kept per account and name.
package com.google.android.gms.games.snapshot;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;

public final class g {
	/**
	 * Saves live only in this map; the library stores saved games on Google's servers.
	 */
	private final HashMap<String, byte[]> saved = new HashMap<>();

	public synchronized PendingResult<b> a(GoogleApiClient client, String name) {
		String key = client.account() + "/" + name;
		return new PendingResult<>(new b(new Snapshot(key, saved.computeIfAbsent(key, k -> new byte[0]))));
	}

	public synchronized PendingResult<b> a(GoogleApiClient client, Snapshot snapshot, SnapshotMetadataChangeEntity change) {
		saved.put(snapshot.key, snapshot.b().data);
		return new PendingResult<>(new b(snapshot));
	}

	public void a(GoogleApiClient client, Snapshot snapshot) {
	}

	public static final class b {
		private final Snapshot snapshot;

		b(Snapshot snapshot) {
			this.snapshot = snapshot;
		}

		public Status b() {
			return new Status(0);
		}

		public Snapshot c() {
			return snapshot;
		}
	}
}
