/*
 * Reads the save slot named by the owner's saveGameName on a background thread. It reports the
 * outcome to the native side as onLoadGameSuccess with the slot's bytes, or as onLoadGameFailed.
 */
package com.dalrotor.lvg;

import android.os.AsyncTask;

import com.dalrotor.lib.Cocos2dxActivity;
import com.google.android.gms.games.b_2;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.g;

import java.io.IOException;

final class LoadGameTask extends AsyncTask<Void, Void, Integer> {
	final TiredBirds owner;

	LoadGameTask(TiredBirds activity) {
		owner = activity;
	}

	@Override
	protected final Integer doInBackground(Void... params) {
		return readSnapshot();
	}

	@Override
	protected final void onPostExecute(Integer result) {
	}

	private Integer readSnapshot() {
		int retCode = 0;
		
		try {
			g.b open = b_2.s.a(owner.c(), owner.saveGameName).a();
	
			if (open.b().a()) {
				Snapshot snapshot = open.c();
	
				try {
					// new String(byte[]) decodes with the platform default charset, which is the
					// same charset SaveGameTask's getBytes() call encodes with.
					Cocos2dxActivity.nativeAddCommand1("onLoadGameSuccess", new String(snapshot.b().d()));
				} catch (IOException e) {
					Cocos2dxActivity.nativeAddCommand1("onLoadGameFailed", "");
				}
				b_2.s.a(owner.c(), snapshot);
			}
			else {
				Cocos2dxActivity.nativeAddCommand1("onLoadGameFailed", "");
			}
			
			// retCode stays 0 when any step above throws. onPostExecute receives the value and
			// ignores it.
			retCode = open.b().g;
		} catch (Exception e) {
			Cocos2dxActivity.nativeAddCommand1("onLoadGameFailed", "");
		}
		
		return retCode;
	}
}
