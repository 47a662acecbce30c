// Stand-in for Toast analytics: records each traced call; a promotion campaign opens as a screen.
package com.toast.android.analytics;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class a_2 {
	/**
	 * Calls are only logged in this list; the real SDK reports them to Toast's analytics service.
	 */
	public static final List<String> calls = new ArrayList<>();
	public static a listener;

	public interface a {
		void a(String action);
	}

	private static void record(Object... values) {
		calls.add(TextUtils.join(" ", values));
	}

	public static void a(a promotionListener) {
		listener = promotionListener;
		record("listener");
	}

	public static void a(Activity activity, String appKey, String companyId, String version) {
		record("start", appKey, companyId, version);
	}

	public static void a(Activity activity) {
		record("session start");
	}

	public static void b(Activity activity) {
		record("session end");
	}

	public static void a(String campaignKey, Activity activity) {
		record("campaign", campaignKey);
		activity.startActivity(new Intent("com.toast.android.analytics.PROMOTION").putExtra("campaign", campaignKey));
	}

	public static void b(int level) {
		record("level", level);
	}

	public static void a(int friends) {
		record("friends", friends);
	}

	public static void a(String productId, float usd, float iap, String currency, int quantity) {
		record("purchase", productId, usd, iap, currency, quantity);
	}

	public static void a(String currencyType, String itemId, float price, int quantity) {
		record("acquisition", currencyType, itemId, price, quantity);
	}

	public static void b(String itemId, String itemSlotId, float price, int quantity) {
		record("consumption", itemId, itemSlotId, price, quantity);
	}

	public static void a(String category, String key, String phase, String label, float value, int counter) {
		record("event", category, key, phase, label, value, counter);
	}
}
