// Stand-in for Play Games leaderboards: keeps the best score per board.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Leaderboards {
	/**
	 * Kept in memory only, unlike Play Games, which stores scores server-side.
	 */
	private final Bundle best = new Bundle();

	public synchronized Intent a(GoogleApiClient client) {
		return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS").putExtras(best);
	}

	public synchronized void a(GoogleApiClient client, String board, long score) {
		if (best.getLong(board, Long.MIN_VALUE) < score) {
			best.putLong(board, score);
		}
	}
}
