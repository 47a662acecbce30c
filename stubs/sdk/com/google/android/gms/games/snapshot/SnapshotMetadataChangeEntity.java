// Stand-in for a saved game's metadata change.
package com.google.android.gms.games.snapshot;

public class SnapshotMetadataChangeEntity {
	public SnapshotMetadataChangeEntity(String description, Long playedTime, Object cover, Object coverUri, Long progress) {
	}
}
