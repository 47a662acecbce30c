/*
 * Tests that drive TiredBirds through Cocos2dxActivity.blaCommand and check the native calls that
 * ShadowCocos2dxActivity records, the screens started and the replies given to listeners. send
 * clears the record and settles after each command, so expect compares, in order, only the calls
 * made since the last send.
 */
package com.dalrotor.lvg;

import static com.dalrotor.lvg.GameStart.glView;
import static com.dalrotor.lvg.GameStart.launch;
import static com.dalrotor.lvg.GameStart.settle;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;

import com.dalrotor.lib.Cocos2dxActivity;
import com.toast.android.analytics.a_2;
import com.unity3d.ads.UnityAds;

import host.ShadowCocos2dxActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TiredBirdsTest {
	private final List<String> engine = ShadowCocos2dxActivity.calls;

	private void send(String... commands) throws Exception {
		engine.clear();
		for (String command : commands) {
			Cocos2dxActivity.blaCommand(command.split(" "));
			settle();
		}
	}

	private void expect(String... calls) {
		List<String> expected = new ArrayList<>();
		for (String call : calls) {
			// A bare name becomes a call with an empty second argument; for example,
			// "onSaveGameSuccess" becomes "nativeAddCommand1[onSaveGameSuccess, ]". Entries
			// containing "[" stay as written.
			expected.add(call.contains("[") ? call : "nativeAddCommand1[" + call + ", ]");
		}
		assertEquals(expected, engine);
	}

	private Intent screen(TiredBirds game) {
		// Each Play Games screen is expected to be started for result with request code 5001.
		assertEquals(5001, shadowOf(game).peekNextStartedActivityForResult().requestCode);
		return shadowOf(game).getNextStartedActivity();
	}

	@Test
	public void launchStartsTheEngineAndFollowsTheLifecycle() throws Exception {
		var game = launch(true, "a@x", null);
		// The first recorded native call must be nativeSetPaths with the package name and the APK
		// path.
		assertTrue(engine.get(0).startsWith("nativeSetPaths[com.dalrotor.lvg, " + game.get().getPackageCodePath()));
		assertTrue(game.get().d());
		// Clears the record so that only the pause and resume calls remain to compare.
		send();
		game.pause().resume();
		settle();
		expect("nativeOnPause[]", "nativeOnResume[]");
		assertTrue(a_2.calls.contains("session end"));
		game.pause().stop();
		assertFalse(game.get().d());
	}

	@Test
	public void commandsReachTheGameAndTouchesReachTheEngine() throws Exception {
		TiredBirds game = launch(true, null, null).get();
		// A two-pointer ACTION_MOVE (action 2) with ids 0 and 1, both at (0, 0).
		MotionEvent move = MotionEvent.obtain(0, 0, 2, 2, new int[] {0, 1}, new PointerCoords[] {new PointerCoords(), new PointerCoords()}, 0, 1, 1, 0, 0, 0, 0);
		send("adrefresh");
		glView(game).dispatchTouchEvent(move);
		// The first dispatch is expected to send both pointers, so launch must leave multi-touch
		// on; switching it off leaves only pointer 0.
		Cocos2dxActivity.enableMultiTouch = false;
		glView(game).dispatchTouchEvent(move);
		settle();
		expect("onAdFetchCompleted", "nativeTouches[2, [0, 1], [0.0, 0.0], [0.0, 0.0]]", "nativeTouches[2, [0], [0.0], [0.0]]");
	}

	@Test
	public void openurlOpensTheUrl() throws Exception {
		TiredBirds game = launch(true, null, null).get();
		send("openurl http://a.b/c");
		Intent opened = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW + " http://a.b/c", opened.getAction() + " " + opened.getData());
	}

	@Test
	public void savedGameComesBack() throws Exception {
		launch(true, "s@x", null);
		// The saved text must come back as loadgame's argument.
		send("savegame hello", "loadgame");
		expect("onSaveGameSuccess", "nativeAddCommand1[onLoadGameSuccess, hello]");
	}

	@Test
	public void signedOutCommandsFailAndStartSignIn() throws Exception {
		launch(true, null, null);
		send("savegame x", "loadgame", "viewranking", "viewachieve", "gplogin");
		String no = "onGPLoginFailed";
		// With no account, five commands give eight failures: one onSaveGameFailed, one
		// onLoadGameFailed and six onGPLoginFailed.
		expect("onSaveGameFailed", no, "onLoadGameFailed", no, no, no, no, no);
	}

	@Test
	public void screensShowTheBestScoreAndTheAchievements() throws Exception {
		TiredBirds game = launch(true, "r@x", null).get();
		// The first screen taken must list the unlocked ids, and the second must hold the best
		// stars score: 30 out of 10, 30 and 20.
		send("highscore stars 10", "highscore stars 30", "highscore stars 20", "viewranking", "achieve first", "viewachieve");
		assertEquals(asList("first"), screen(game).getStringArrayListExtra("unlocked"));
		assertEquals(30, screen(game).getLongExtra("stars", 0));
	}

	@Test
	public void gploginAnswersTheAccountAndTokenUntilLogout() throws Exception {
		launch(true, "g@x", "t1");
		send("gplogin", "gplogout", "savegame x");
		// After gplogout, savegame must fail without any onGPLoginFailed.
		expect("nativeAddCommand2[onGPLoginSuccess, g@x, t1]", "onSaveGameFailed");
	}

	@Test
	public void gploginAsksForGetAccountsThenFailsWithoutToken() throws Exception {
		TiredBirds game = launch(true, "p@x", null).get();
		shadowOf(game.getApplication()).denyPermissions(Manifest.permission.GET_ACCOUNTS);
		send("gplogin");
		String[] asked = shadowOf(game).getLastRequestedPermission().requestedPermissions;
		// -1 is PERMISSION_DENIED and 0 is PERMISSION_GRANTED. Both replies must end in
		// onGPLoginFailed, and a screen must then be started for result with request code 1.
		game.onRequestPermissionsResult(1, asked, new int[] {-1});
		game.onRequestPermissionsResult(1, asked, new int[] {0});
		settle();
		expect("onGPLoginFailed", "onGPLoginFailed");
		assertEquals(1, shadowOf(game).getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void nothingIsOwnedAndCancelledOrUnverifiedPurchasesCancel() throws Exception {
		TiredBirds game = launch(true, null, null).get();
		// With nothing owned, consume and restore must make no engine call, and buy only opens the
		// purchase flow with request code 10001.
		send("consume gem", "restore", "buy gem");
		expect();
		assertEquals(10001, shadowOf(game).getLastIntentSenderRequest().requestCode);
		game.onActivityResult(10001, Activity.RESULT_CANCELED, null);
		// Called directly rather than through send, so the first cancel stays in the record.
		Cocos2dxActivity.blaCommand(new String[] {"buy", "gem"});
		settle();
		// A second buy answered with RESULT_OK, parseable data and a signature that fails
		// verification must also end in nativeBuyItemCancel.
		game.onActivityResult(10001, Activity.RESULT_OK, new Intent().putExtra("INAPP_PURCHASE_DATA", "{}").putExtra("INAPP_DATA_SIGNATURE", "c2ln"));
		expect("nativeBuyItemCancel[gem]", "nativeBuyItemCancel[gem]");
	}

	@Test
	public void billingRefusesWithoutServiceOrWhileBusy() throws Exception {
		// Without a registered billing service, setup never completes and c stays false. In the
		// second launch, a held slot makes buy fail into a cancel.
		assertFalse(launch(false, null, null).get().billingHelper.c);
		launch(true, null, null).get().billingHelper.b("other");
		send("buy gem");
		expect("nativeBuyItemCancel[gem]");
	}

	@Test
	public void toastCommandsAreTracedAndCampaignsOpen() throws Exception {
		TiredBirds game = launch(true, null, null).get();
		a_2.calls.clear();
		send("toastlv 3", "toastfriend 2", "toastpurchase g 1 2", "toastacquisition c g 1 2", "toastconsumption g s 1 2", "toastevt c k p l 1 2", "toastcampaign spring");
		// "share" must add nothing, while "login" adds "campaign login" and opens a screen whose
		// campaign extra is "login".
		a_2.listener.a("share");
		a_2.listener.a("login");
		assertEquals(asList("level 3", "friends 2", "purchase g 1.0 1.0 KRW 2", "acquisition c g 1.0 2", "consumption g s 1.0 2", "event c k p l 1.0 2", "campaign spring", "campaign login"), a_2.calls);
		assertEquals("login", shadowOf(game).getNextStartedActivity().getStringExtra("campaign"));
	}

	@Test
	public void adsAnswerReadyOrNot() throws Exception {
		TiredBirds game = launch(true, null, null).get();
		UnityAds.initialize(game, "game", game.unityAdsListener);
		// The record must begin with onAdFetchFailed, coming from this adstart.
		send("adstart");
		Cocos2dxActivity.blaCommand(new String[] {"adrefresh"});
		Cocos2dxActivity.blaCommand(new String[] {"adstart"});
		game.unityAdsListener.onUnityAdsFinish("video", UnityAds.FinishState.SKIPPED);
		expect("onAdFetchFailed", "onAdFetchCompleted", "onAdFetchCompleted", "onAdCompleted", "onAdSkipped");
	}
}
