/*
 * Launches TiredBirds under Robolectric and replays commands given as system properties. launch
 * prepares the billing service and the device account before building the activity. settle gives
 * worker threads and main-looper posts time to finish. start() optionally taps the GL view, sends
 * each command, cancels every purchase screen that opens, then destroys the activity and prints
 * a_2.calls.
 */
package com.dalrotor.lvg;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalrotor.lib.Cocos2dxActivity;
import com.toast.android.analytics.a_2;

import host.PlayStoreBilling;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

// The start (README): does the host's part and sends the game the engine's commands.
@RunWith(RobolectricTestRunner.class)
public class GameStart {
	/**
	 * billing false binds no billing service and a null account adds none. A null token leaves the
	 * account with no token for scope "oauth2:email". GET_ACCOUNTS is granted only together with
	 * an account.
	 */
	static ActivityController<TiredBirds> launch(boolean billing, String account, String token) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		if (billing) {
			PlayStoreBilling.register(app);
		}
		if (account != null) {
			Account device = new Account(account, "com.google");
			shadowOf(AccountManager.get(app)).addAccount(device);
			AccountManager.get(app).setAuthToken(device, "oauth2:email", token);
			shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS);
		}
		ActivityController<TiredBirds> game = Robolectric.buildActivity(TiredBirds.class).setup();
		settle();
		return game;
	}

	/**
	 * Twenty rounds of a 30 ms sleep plus a main-looper idle, about 600 ms in all, so work posted
	 * back from worker threads runs before the caller checks anything.
	 */
	static void settle() throws InterruptedException {
		for (int i = 0; i < 20; i++) {
			Thread.sleep(30);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Relies on the game placing the GL view as the first child of the content view's first child.
	 */
	static View glView(Activity game) {
		return ((ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
	}

	@Test
	public void start() throws Exception {
		ActivityController<TiredBirds> controller = launch(true, System.getProperty("account"), System.getProperty("token"));
		TiredBirds game = controller.get();
		if (System.getProperty("touch") != null) {
			String[] xy = System.getProperty("touch").split(",");
			glView(game).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]), 0));
		}
		// Commands are split on ";" and their words on spaces. For example, "buy gem; restore"
		// sends [buy, gem] and then [restore]. An unset property still sends one command, [""].
		for (String command : System.getProperty("commands", "").split(";")) {
			System.out.println("command: " + command);
			Cocos2dxActivity.blaCommand(command.trim().split(" "));
			settle();
			// Drains every started screen; each purchase screen is answered with RESULT_CANCELED
			// using the last intent-sender request code.
			for (Intent screen; (screen = shadowOf(game).getNextStartedActivity()) != null; ) {
				System.out.println("screen: " + screen + " " + screen.getExtras());
				if ("com.android.vending.billing.PURCHASE".equals(screen.getAction())) {
					int request = shadowOf(game).getLastIntentSenderRequest().requestCode;
					System.out.println("cancelled request " + request);
					game.onActivityResult(request, Activity.RESULT_CANCELED, null);
				}
			}
		}
		// settle runs after teardown so work posted while destroying has run before the print.
		controller.pause().stop().destroy();
		settle();
		System.out.println("analytics: " + a_2.calls);
	}
}
