// Stand-in for Play Games' entry points.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.snapshot.g;

/**
 * Shared API objects; b throws unless the client is connected.
 */
public final class b_2 {
	public static final g s = new g();
	public static final Leaderboards j = new Leaderboards();
	public static final Achievements g = new Achievements();

	public static String b(GoogleApiClient client) {
		return client.account();
	}
}
