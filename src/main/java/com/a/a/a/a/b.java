/*
 * Runs billing work against the service that b$1 stores in k. a() rejects a disposed helper and
 * a(String) a helper whose setup has not succeeded. b(String) and b() take and free a single slot,
 * so only one asynchronous operation runs at a time. a(f) refreshes the inventory on a new thread
 * and posts the outcome back, while a(int,int,Intent) turns the purchase screen's result into a c
 * and a purchase for listener p. A purchase is accepted only when its SHA1withRSA signature
 * verifies against the app's key.
 */
package com.a.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Base64;

import org.json.JSONException;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

// In-app billing helper for the Play Store's billing service (API version 3).
public class b {
	public boolean a_4;
	/**
	 * Set by b$1 when setup succeeds; a(String) requires it.
	 */
	public boolean c;
	/**
	 * Whether the service accepted subscriptions during setup.
	 */
	public boolean f_2;
	public Context j;
	/**
	 * Bound service, set on connect and cleared on disconnect by b$1; it is null before binding.
	 */
	public IInAppBillingService k;
	public ServiceConnection l;
	/**
	 * Request code of the purchase screen; a(int,int,Intent) ignores results that carry any other
	 * code.
	 */
	public int m;
	public String n;
	/**
	 * Receives purchase results; when it is null, results are dropped after the slot is freed.
	 */
	public d p;
	private final String signatureBase64;
	/**
	 * Name of the running asynchronous operation, or null while the slot is free.
	 */
	private String asyncOperation;

	public b(Context context, String base64PublicKey) {
		// Keeps the application context rather than the one passed in; a() treats a null j as
		// disposed.
		j = context.getApplicationContext();
		signatureBase64 = base64PublicKey;
	}

	public void a() {
		if (j == null) {
			throw new IllegalStateException("Billing helper disposed.");
		}
	}

	public void a(String operation) {
		if (!c) {
			throw new IllegalStateException("Billing not set up: " + operation);
		}
	}

	/**
	 * Fails at once instead of waiting. For example, with "other" holding the slot, a(f) throws
	 * "refresh inventory while other runs".
	 */
	public void b(String operation) throws a {
		if (asyncOperation != null) {
			throw new a(operation + " while " + asyncOperation + " runs");
		}
		asyncOperation = operation;
	}

	public void b() {
		asyncOperation = null;
	}

	/**
	 * The checks and the slot are taken on the calling thread, which needs a Looper for new
	 * Handler(). The worker frees the slot before posting, so the listener may start another
	 * operation.
	 */
	public void a(f listener) throws a {
		a();
		a("queryInventory");
		b("refresh inventory");
		Handler handler = new Handler();
		new Thread(() -> {
			com.a.a.a.a.d inventory = new com.a.a.a.a.d();
			c result = a(inventory);
			b();
			handler.post(() -> listener.a(result, inventory));
		}).start();
	}

	/**
	 * Pages through the owned in-app purchases, passing each continuation token back until none is
	 * returned. Entries whose signature fails are skipped, and a later entry with the same product
	 * id replaces an earlier one. An error code returns at once and keeps the purchases already
	 * added; RemoteException or JSONException gives -1001.
	 */
	c a(com.a.a.a.a.d inventory) {
		String token = null;
		try {
			do {
				Bundle owned = k.getPurchases(3, j.getPackageName(), "inapp", token);
				if (a(owned) != 0) {
					return new c(a(owned), "Error refreshing inventory.");
				}
				ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
				ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
				for (int i = 0; i < data.size(); i++) {
					if (a(signatureBase64, data.get(i), signatures.get(i))) {
						com.a.a.a.a.e purchase = new com.a.a.a.a.e(data.get(i), signatures.get(i));
						inventory.b.put(purchase.d, purchase);
					}
				}
				token = owned.getString("INAPP_CONTINUATION_TOKEN");
			} while (token != null);
		} catch (RemoteException | JSONException ex) {
			return new c(-1001, "Error refreshing inventory: " + ex);
		}
		return new c(0, "Inventory refresh successful.");
	}

	/**
	 * Returns false for other request codes so the caller can handle them. Otherwise it frees the
	 * slot first. RESULT_OK takes the extras' RESPONSE_CODE and anything else gives -1005. A
	 * success is then checked again: -1002 if parsing throws, -1003 if the signature fails. For
	 * example, RESULT_OK with data "{}" and an unverifiable signature ends as -1003, and p
	 * receives a null purchase.
	 */
	public boolean a(int requestCode, int resultCode, Intent data) {
		if (requestCode != m) {
			return false;
		}
		a();
		a("handleActivityResult");
		b();
		// Null data or extras become an empty Bundle, so RESPONSE_CODE reads as 0 and the purchase
		// strings read as null.
		Bundle extras = data == null || data.getExtras() == null ? new Bundle() : data.getExtras();
		com.a.a.a.a.e purchase = null;
		c result = new c(resultCode == Activity.RESULT_OK ? a(extras) : -1005, "Purchase not completed.");
		if (result.a()) {
			String purchaseData = extras.getString("INAPP_PURCHASE_DATA");
			String signature = extras.getString("INAPP_DATA_SIGNATURE");
			try {
				purchase = new com.a.a.a.a.e(purchaseData, signature);
				if (!a(signatureBase64, purchaseData, signature)) {
					result = new c(-1003, "Signature verification failed.");
				}
			} catch (Exception ex) {
				result = new c(-1002, "Failed to parse purchase data.");
			}
		}
		if (p != null) {
			p.a(result, result.a() ? purchase : null);
		}
		return true;
	}

	/**
	 * A missing or non-numeric RESPONSE_CODE counts as 0; Integer and Long both pass through
	 * Number.
	 */
	public static int a(Bundle bundle) {
		Object code = bundle.get("RESPONSE_CODE");
		return code instanceof Number ? ((Number) code).intValue() : 0;
	}

	/**
	 * Any failure, from a malformed key or signature to a null argument, yields false instead of
	 * throwing. The data's bytes use the platform default charset.
	 */
	static boolean a(String base64PublicKey, String signedData, String signature) {
		try {
			Signature verifier = Signature.getInstance("SHA1withRSA");
			verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT))));
			verifier.update(signedData.getBytes());
			return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * Thrown by b(String) while another operation holds the slot.
	 */
	public static class a extends Exception {
		public a(String message) {
			super(message);
		}
	}

	/**
	 * Called by b$3 once per consumed purchase with its result.
	 */
	public interface b_2 {
		void a(com.a.a.a.a.e purchase, c result);
	}

	/**
	 * Receives each outcome from a(int,int,Intent); the purchase is null unless the result
	 * succeeded.
	 */
	public interface d {
		void a(c result, com.a.a.a.a.e purchase);
	}

	public interface e {
		void a(c result);
	}

	public interface f {
		void a(c result, com.a.a.a.a.d inventory);
	}
}
