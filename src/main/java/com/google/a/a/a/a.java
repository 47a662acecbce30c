/*
 * Activity base that owns one GoogleApiClient, made in onCreate. The client connects on start
 * unless f() signed the user out, and disconnects on stop. e() clears the sign-out and reconnects,
 * then calls the subclass's a() when the client is still not connected.
 */
package com.google.a.a.a;

import android.os.Bundle;

import com.dalrotor.lib.Cocos2dxActivity;
import com.google.android.gms.common.api.GoogleApiClient;

public abstract class a extends Cocos2dxActivity implements android.support.v4.app.a.a_2 {
	private GoogleApiClient client;
	private boolean signedOut;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		client = new GoogleApiClient(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (!signedOut) {
			client.connect();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		client.disconnect();
	}

	public GoogleApiClient c() {
		return client;
	}

	public boolean d() {
		return client.isConnected();
	}

	public void e() {
		signedOut = false;
		client.connect();
		if (!client.isConnected()) {
			a();
		}
	}

	public void f() {
		signedOut = true;
		client.disconnect();
	}

	public abstract void a();
}
