/*
 * Consumes a list of purchases on whichever thread runs it, then frees the helper's operation slot
 * and posts one callback per purchase to the given Handler.
 */
package com.a.a.a.a;

import android.os.Handler;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public class b$3 implements Runnable {
	private final b helper;
	private final List<e> purchases;
	private final b.b_2 listener;
	private final Handler handler;

	public b$3(b helper, List<e> purchases, b.b_2 listener, Handler handler) {
		this.helper = helper;
		this.purchases = purchases;
		this.listener = listener;
		this.handler = handler;
	}

	@Override
	public void run() {
		List<c> results = new ArrayList<>();
		for (e purchase : purchases) {
			try {
				int response = helper.k.consumePurchase(3, helper.j.getPackageName(), purchase.h);
				results.add(response == 0 ? new c(0, "Successful consume of sku " + purchase.d) : new c(response, "Error consuming sku " + purchase.d));
			} catch (RemoteException ex) {
				results.add(new c(-1001, "Remote exception while consuming sku " + purchase.d));
			}
		}
		// The slot is freed before the callbacks are posted, so a callback may start another
		// operation.
		helper.b();
		handler.post(() -> {
			// Each pass of the loop above adds exactly one result, so index i pairs each purchase
			// with its own result.
			for (int i = 0; i < purchases.size(); i++) {
				listener.a(purchases.get(i), results.get(i));
			}
		});
	}
}
