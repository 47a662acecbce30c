// Stand-in for Play Games achievements: keeps the unlocked ids.
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;

public final class Achievements {
	/**
	 * Kept in memory only, unlike Play Games, which stores achievements server-side.
	 */
	private final ArrayList<String> unlocked = new ArrayList<>();

	public synchronized Intent a(GoogleApiClient client) {
		return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS").putStringArrayListExtra("unlocked", unlocked);
	}

	public synchronized void a(GoogleApiClient client, String id) {
		if (!unlocked.contains(id)) {
			unlocked.add(id);
		}
	}
}
