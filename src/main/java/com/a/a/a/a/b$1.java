/*
 * Finishes billing setup once the service binds. It stores the binder in helper.k, requires in-app
 * billing support at API version 3, records subscription support in f_2, sets c and reports a c
 * result to the listener. A disconnect clears k.
 */
package com.a.a.a.a;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

public class b$1 implements ServiceConnection {
	private final b helper;
	private final b.e listener;

	public b$1(b helper, b.e listener) {
		this.helper = helper;
		this.listener = listener;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		helper.k = (IInAppBillingService) service;
		String packageName = helper.j.getPackageName();
		try {
			int response = helper.k.isBillingSupported(3, packageName, "inapp");
			if (response != 0) {
				listener.a(new c(response, "Error checking for billing v3 support."));
				return;
			}
			// A non-zero answer for subscriptions only leaves f_2 false; setup still succeeds.
			helper.f_2 = helper.k.isBillingSupported(3, packageName, "subs") == 0;
			helper.c = true;
			listener.a(new c(0, "Setup successful."));
		} catch (RemoteException ex) {
			listener.a(new c(-1001, "Remote exception during setup."));
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		helper.k = null;
	}
}
