/*
 * Writes the string given to the constructor into the save slot named by the owner's saveGameName,
 * on a background thread. writeSnapshot opens the slot and writes saveData's bytes through
 * snapshot.b().a. It then passes the snapshot and a metadata change entity to b_2.s.a.
 * onSaveGameSuccess is sent only when both that call's result check and the open check pass; every
 * other path sends onSaveGameFailed.
 */
package com.dalrotor.lvg;

import android.os.AsyncTask;

import com.dalrotor.lib.Cocos2dxActivity;
import com.google.android.gms.games.b_2;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChangeEntity;
import com.google.android.gms.games.snapshot.d;
import com.google.android.gms.games.snapshot.g;

final class SaveGameTask extends AsyncTask<Void, Void, Integer> {
	final TiredBirds owner;
	final String saveData;

	SaveGameTask(TiredBirds activity, String saveData) {
		owner = activity;
		this.saveData = saveData;
	}
	
	@Override
	protected final Integer doInBackground(Void... params) {
		return writeSnapshot();
	}

	@Override
	protected final void onPostExecute(Integer result) {
	}
	
	private Integer writeSnapshot() {
		int retCode = 0;
		
		try {
			g.b open = b_2.s.a(owner.c(), owner.saveGameName).a();
	
			if (open.b().a()) {
				Snapshot snapshot = open.c();
				// getBytes() uses the platform default charset, the same charset LoadGameTask's
				// new String(byte[]) decodes with, so text round-trips on one device.
				snapshot.b().a(saveData.getBytes());

				d.a builder = new d.a();
				SnapshotMetadataChangeEntity metadataChange = new SnapshotMetadataChangeEntity(builder.a, builder.b, builder.d, builder.e, builder.c);
	
				if (b_2.s.a(owner.c(), snapshot, metadataChange).a().b().a()) {
					Cocos2dxActivity.nativeAddCommand1("onSaveGameSuccess", "");
				}
				else {
					Cocos2dxActivity.nativeAddCommand1("onSaveGameFailed", "");
				}
			}
			else {
				Cocos2dxActivity.nativeAddCommand1("onSaveGameFailed", "");
			}
			
			// Left at 0 if any earlier step throws. onPostExecute ignores the value either way.
			retCode = open.b().g;
		} catch (Exception e) {
			Cocos2dxActivity.nativeAddCommand1("onSaveGameFailed", "");
		}
		
		return retCode;
	}
}
