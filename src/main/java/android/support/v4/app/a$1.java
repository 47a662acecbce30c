/*
 * Reports permission states without prompting the user. run() reads each listed permission's
 * current grant state for the activity's own package and passes the names and results to the
 * activity's a.a_2 callback with request code 1, so the activity must implement a.a_2 or the cast
 * throws ClassCastException.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.pm.PackageManager;

public class a$1 implements Runnable {
	private final String[] permissions;
	private final Activity activity;

	public a$1(String[] permissions, Activity activity) {
		this.permissions = permissions;
		this.activity = activity;
	}

	@Override
	public void run() {
		int[] results = new int[permissions.length];
		PackageManager pm = activity.getPackageManager();
		for (int i = 0; i < permissions.length; i++) {
			results[i] = pm.checkPermission(permissions[i], activity.getPackageName());
		}
		((a.a_2) activity).onRequestPermissionsResult(1, permissions, results);
	}
}
