// Stand-in for the Play Store's billing service, answering as for an unpaid player: nothing is owned.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Bundle;

import com.a.a.a.a.IInAppBillingService;

import java.util.ArrayList;

public class PlayStoreBilling extends Binder implements IInAppBillingService {
	private final Application app;

	private PlayStoreBilling(Application app) {
		this.app = app;
	}

	public static void register(Application app) throws Exception {
		ComponentName cn = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
		shadowOf(app.getPackageManager()).addServiceIfNotPresent(cn);
		shadowOf(app.getPackageManager()).addIntentFilterForService(cn, new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
		shadowOf(app).setComponentNameAndServiceForBindService(cn, new PlayStoreBilling(app));
	}

	/**
	 * Always answers 0 for every type, whereas Google Play's answer depends on the device and the
	 * product type.
	 */
	@Override
	public int isBillingSupported(int apiVersion, String packageName, String type) {
		return 0;
	}

	@Override
	public Bundle a(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		Intent buyScreen = new Intent("com.android.vending.billing.PURCHASE").putExtra("sku", sku);
		Bundle answer = new Bundle();
		answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(app, 0, buyScreen, PendingIntent.FLAG_IMMUTABLE));
		return answer;
	}

	/**
	 * The bundle carries no RESPONSE_CODE or INAPP_DATA_SIGNATURE_LIST, both of which Google
	 * Play's getPurchases returns.
	 */
	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		Bundle answer = new Bundle();
		answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>());
		return answer;
	}

	@Override
	public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		return 8;
	}
}
