/*
 * Hosts the Cocos2d-x GL view and bridges the game to platform services. handlerBlaCommand
 * receives tokenized commands and dispatches them to save and load tasks, ranking and achievement
 * calls, in-app billing, Unity Ads, calls on a_2, and the gplogin token flow. Results go back as
 * named events through Cocos2dxActivity.nativeAddCommand1 and nativeAddCommand2, or through
 * nativeBuyItem and nativeBuyItemCancel. onCreate has to run before any command: it sets native
 * paths, builds the view, initializes ads and binds the billing service. The productId field is
 * state shared between a buy, consume or restore command and the billing listener that reads it
 * later.
 */
package com.dalrotor.lvg;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.support.v4.app.a$1;
import android.view.View;
import android.widget.FrameLayout;

import com.a.a.a.a.b;
import com.a.a.a.a.b$1;
import com.a.a.a.a.b$3;
import com.a.a.a.a.c;
import com.a.a.a.a.d;
import com.a.a.a.a.e;
import com.dalrotor.lib.Cocos2dxActivity;
import com.dalrotor.lib.Cocos2dxGLSurfaceView;
import com.dalrotor.lib.Cocos2dxRenderer;
import com.dalrotor.lib.FontLoader;
import com.google.android.gms.games.b_2;
import com.toast.android.analytics.a_2;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TiredBirds extends com.google.a.a.a.a {
	private Cocos2dxGLSurfaceView glView;
	
	/**
	 * Empty until GoogleTokenTask succeeds. After that, gplogin and the permission callback send
	 * the cached value instead of fetching a new token.
	 */
	String googleAuthToken = "";
	/**
	 * LoadGameTask and SaveGameTask both read this name, so they always address the same slot.
	 */
	String saveGameName = "savedgame";
	/**
	 * Written by buy, consume and restore before the inventory query starts, and read by the
	 * listeners only when they run. A second command issued before the first one finishes
	 * therefore changes which product the first one reports.
	 */
	String productId = "";
	
	/**
	 * Any FinishState other than COMPLETED is reported as onAdSkipped. Start and error callbacks
	 * send nothing.
	 */
	IUnityAdsListener unityAdsListener = new IUnityAdsListener() {
		@Override
		public void onUnityAdsReady(String zoneId) {
			Cocos2dxActivity.nativeAddCommand1("onAdFetchCompleted", "");
		}
		@Override
		public void onUnityAdsStart(String zoneId) {
		}
		@Override
		public void onUnityAdsFinish(String zoneId, UnityAds.FinishState result) {
			if(result != UnityAds.FinishState.COMPLETED)
				Cocos2dxActivity.nativeAddCommand1("onAdSkipped", "");
			else
				Cocos2dxActivity.nativeAddCommand1("onAdCompleted", "");
		}
		@Override
		public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
		}
	};
	
	b billingHelper;
	/**
	 * Inventory callback for the buy command. When result.b() is true it cancels. When
	 * inventory.b(productId) is true, it reports the owned item through nativeBuyItem with fields
	 * d, j and i. Otherwise it launches the purchase flow inline.
	 */
	b.f buyInventoryListener = new b.f() {
		@Override
		public void a(c result, d inventory) {
			if (result.b()) {
				Cocos2dxActivity.nativeBuyItemCancel(productId);
			} else {
				if(inventory.b(productId)) {
					e p = inventory.a(productId);
					Cocos2dxActivity.nativeBuyItem(p.d, p.j, p.i);
				}
				else {
					try {
						// Launch the in-app purchase flow for the product
						b helper = billingHelper;
						Activity activity = TiredBirds.this;
						String sku = productId;
						b.d listener = purchaseFinishedListener;
						helper.a();
						helper.a("launchPurchaseFlow");
						helper.b("launchPurchaseFlow");
						if ("inapp".equals("subs") && !helper.f_2) {
							c failure = new c(-1009, "Subscriptions are not available.");
							// On each failure path below, helper.b() is called before the listener
							// is handed the failure code.
							helper.b();
							if (listener != null) {
								listener.a(failure, null);
							}
						} else {
							try {
								// The int from b.a(buyIntentBundle) must be 0 to reach the launch.
								// Any other value is passed to the listener as the failure code.
								Bundle buyIntentBundle = helper.k.a(3, helper.j.getPackageName(), sku, "inapp", "");
								int response = b.a(buyIntentBundle);
								if (response != 0) {
									helper.b();
									c failure = new c(response, "Unable to buy item");
									if (listener != null) {
										listener.a(failure, null);
									}
								} else {
									PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
									// The same 10001 is stored in helper.m and used as the request
									// code, and helper.p keeps the listener. The purchase result
									// arrives later through onActivityResult, not from this call.
									helper.m = 10001;
									helper.p = listener;
									helper.n = "inapp";
									activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 10001, new Intent(), 0, 0, 0);
								}
							} catch (IntentSender.SendIntentException ex) {
								ex.printStackTrace();
								helper.b();
								// A send failure is reported as -1004 and a remote failure as
								// -1001, so the listener can tell the two apart.
								c failure = new c(-1004, "Failed to send intent.");
								if (listener != null) {
									listener.a(failure, null);
								}
							} catch (RemoteException ex) {
								ex.printStackTrace();
								helper.b();
								c failure = new c(-1001, "Remote exception while starting purchase flow");
								if (listener != null) {
									listener.a(failure, null);
								}
							}
						}
					} catch (b.a e) {
						// A b.a thrown by any helper call above turns into a cancel on the native
						// side.
						Cocos2dxActivity.nativeBuyItemCancel(productId);
					}
				}
			}
		}
	};
	/**
	 * Inventory callback shared by consume and restore. If inventory.b(productId) is true, that
	 * one purchase is handed to a new b$3 thread. Otherwise every key in inventory.b is reported
	 * through nativeBuyItem.
	 */
	b.f consumeInventoryListener = new b.f() {
		@Override
		public void a(c result, d inventory) {
			if (result.b()) {
				Cocos2dxActivity.nativeBuyItemCancel(productId);
			} else {
				if(inventory.b(productId)) {
					try {
						// Consume the owned product asynchronously
						b helper = billingHelper;
						e purchase = inventory.a(productId);
						b.b_2 listener = consumeFinishedListener;
						helper.a();
						helper.a("consume");
						List<e> purchases = new ArrayList<e>();
						purchases.add(purchase);
						// Created on the thread running this listener, so it is tied to that
						// thread's looper. It is handed to the b$3 worker together with the
						// one-item list and the listener.
						Handler handler = new Handler();
						helper.b("consume");
						new Thread(new b$3(helper, purchases, listener, handler)).start();
					} catch (b.a e) {
						Cocos2dxActivity.nativeBuyItemCancel(productId);
					}
				} else {
					// Each key is looked up through inventory.a and forwarded. An empty map sends
					// nothing.
					ArrayList<String> list = new ArrayList<String>(inventory.b.keySet());
					for(int i = 0; i < list.size(); i++) {
						e p = inventory.a(list.get(i));
						Cocos2dxActivity.nativeBuyItem(p.d, p.j, p.i);
					}
				}
			}
		}
	};
	/**
	 * Receives the listener stored in helper.p by the buy flow. It sends the same d, j and i
	 * fields that the inventory listeners send for owned items.
	 */
	b.d purchaseFinishedListener = new b.d() {
		@Override
		public void a(c result, e purchase) {
			if (result.b()) {
				Cocos2dxActivity.nativeBuyItemCancel(productId);
			}
			else {
				Cocos2dxActivity.nativeBuyItem(purchase.d, purchase.j, purchase.i);
			}
		}
	};
	/**
	 * Empty, so the native side gets no event when a consume finishes.
	 */
	b.b_2 consumeFinishedListener = new b.b_2() {
		@Override
		public void a(e purchase, c result) {
		}
	};
	
	static {
		// Runs once, when the class is initialized, so the library named game is loaded before
		// onCreate calls any Cocos2dxActivity method.
		System.loadLibrary("game");
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	FontLoader.addFromAsset(this, "font.ttf", "");
    	
        Cocos2dxActivity.hasStatusBar = false;
    	Cocos2dxActivity.enableMultiTouch = true;
    	
        super.onCreate(savedInstanceState);
        
        a_2.a(toastListener);
        a_2.a(this, "YOUR_APP_KEY", "YOUR_COMPANY_ID", "1.0");
        
        // With 11, the check below is false and setEGLContextClientVersion(2) is skipped. A value
        // of 20 or more would request an OpenGL ES 2 context.
        Cocos2dxActivity.glver = 11;
        
        {
			String packageName = getApplication().getPackageName();
			Cocos2dxActivity.packageName = packageName;
			
			PackageManager pm = getApplication().getPackageManager();
			ApplicationInfo appInfo = null;
			try {
			  appInfo = pm.getApplicationInfo(packageName, 0);

			} catch (PackageManager.NameNotFoundException e) {
			  e.printStackTrace();
			  // Without the application info there is no sourceDir to pass to nativeSetPaths, so
			  // startup stops here.
			  throw new RuntimeException("Unable to locate assets, aborting...");
			}

			String sourceDir = appInfo.sourceDir;

			// Offset of the packed resource asset inside the APK
			long offset = 0;
			
			AssetManager am = getApplication().getAssets();
			try {
				// openFd throws IOException for an asset that is missing or stored compressed. In
				// that case offset stays 0. Otherwise the asset's start offset in the APK file
				// goes to nativeSetPaths along with sourceDir.
				AssetFileDescriptor afd = am.openFd("bpk.png");
				if(afd != null) {
					offset = afd.getStartOffset();
					afd.close();
				}	
			} catch (IOException e1) {
			}
			
			Cocos2dxActivity.nativeSetPaths(packageName, sourceDir, offset);
		}
        
        FrameLayout frameLayout = new FrameLayout(this);
        
        {
        	Cocos2dxActivity.screenY = 0;
        }
        
        glView = new Cocos2dxGLSurfaceView(this);
        frameLayout.addView(glView);
        
        // A second layer holding an empty View is stacked above the GL view in the same
        // FrameLayout.
        FrameLayout frameLayout2 = new FrameLayout(this);
        
        View v = new View(this);
        frameLayout2.addView(v);
        frameLayout.addView(frameLayout2);
        
        if(Cocos2dxActivity.glver >= 20) {
        	glView.setEGLContextClientVersion(2);
        }
        glView.setCocos2dxRenderer(new Cocos2dxRenderer());
        
        setContentView(frameLayout);
        
        UnityAds.initialize(this, "YOUR_UNITY_GAME_ID", unityAdsListener);
        
        billingHelper = new b(TiredBirds.this, "YOUR_BASE64_PUBLIC_KEY");
    	billingHelper.a();
    	billingHelper.a_4 = false;
    	
        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        b.e onIabSetupFinishedListener = new b.e() {
			@Override
			public void a(c result) {
			}
        };
        // Setup runs inline. It throws if helper.c is already true. Otherwise it stores a b$1
        // connection in helper.l and binds only when some service answers the BIND intent in the
        // com.android.vending package.
        b helper = billingHelper;
        helper.a();
        if (helper.c) {
        	throw new IllegalStateException("IAB helper is already set up.");
        }
        helper.l = new b$1(helper, onIabSetupFinishedListener);
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        List<ResolveInfo> services = helper.j.getPackageManager().queryIntentServices(serviceIntent, 0);
        if (services != null && !services.isEmpty()) {
        	helper.j.bindService(serviceIntent, helper.l, BIND_AUTO_CREATE);
        }
        else {
        	// With no matching service, the empty setup listener receives code 3 directly and no
        	// binding is made.
        	onIabSetupFinishedListener.a(new c(3, "Billing service unavailable on device."));
        }
    }
    
    @Override
    public void onStart() {
    	super.onStart();
    }

    @Override
    public void onStop() {
    	super.onStop();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        
        // The GL view and a_2 are paused here and resumed in onResume, in step with the activity
        // lifecycle.
        glView.onPause();
        
        a_2.b(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
        glView.onResume();
        
        a_2.a(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
	
	@Override
	public final void a() {
		// Besides overriding the superclass hook, this is called by onRequestPermissionsResult
		// when the token step throws.
		Cocos2dxActivity.nativeAddCommand1("onGPLoginFailed", "");
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
			// Request code 1 matches the requestPermissions call in the gplogin command.
			case 1:
				// An empty grantResults array, as for an interrupted request, counts as denied.
				if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					try {
						if(googleAuthToken.equals("")) {
							new GoogleTokenTask().execute(b_2.b(c()));
						}
						else {
							Cocos2dxActivity.nativeAddCommand2("onGPLoginSuccess", b_2.b(c()), googleAuthToken);
						}
		        	} catch(Exception e) { a(); }
				}
				else {
					Cocos2dxActivity.nativeAddCommand1("onGPLoginFailed", "");
				}
			break;

			default:
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
		// Results are offered to billingHelper first. The superclass sees them only when that call
		// returns false.
		if(!billingHelper.a(requestCode, responseCode, intent)) {
			super.onActivityResult(requestCode, responseCode, intent);
		}
	}
	
	/**
	 * Runs the token fetch for the account name in params[0] off the UI thread. Failures come back
	 * as strings starting with "error -", and onPostExecute tells them apart from a token by that
	 * prefix alone.
	 */
	private final class GoogleTokenTask extends AsyncTask<String, Void, String> {
		@Override
		protected final String doInBackground(String... params) {
			return fetchAuthToken(params);
		}

		@Override
		protected final void onPostExecute(String result) {
			if (result.startsWith("error -")) {
				Cocos2dxActivity.nativeAddCommand1("onGPLoginFailed", "");
			}
			else {
				googleAuthToken = result;
				Cocos2dxActivity.nativeAddCommand2("onGPLoginSuccess", b_2.b(c()), googleAuthToken);
			}
		}
		
		private String fetchAuthToken(String... params) {
			try {
				String accountName = params[0];
			    String token = com.google.android.gms.auth.b.a(TiredBirds.this, accountName, "oauth2:email");
			    return token;
			} catch(com.google.android.gms.auth.c e) {
			    return "error - Play Services needed " + e;
			} catch (com.google.android.gms.auth.d e) {
				// When the exception carries an intent, it is started with request code 1. The
				// task still returns an error string, so this login attempt fails and gplogin must
				// be sent again.
				Intent i = e.a == null ? null : new Intent(e.a);
				if (i != null) startActivityForResult(i, 1);
				return "error - Autorization needed " + e;
			} catch (com.google.android.gms.auth.a e) {
				return "error - Other auth error " + e;
			} catch (IOException e) {
				return "error - Network error " + e;
			}
		}
	}
	
	private void consumeProduct(String id) {
		// Set before the query because consumeInventoryListener reads the field when it runs, not
		// an argument.
		productId = id;
		try {
			billingHelper.a(consumeInventoryListener);
		} catch (b.a e) {
			Cocos2dxActivity.nativeBuyItemCancel(productId);
		}
	}
	
	a_2.a toastListener = new a_2.a () {
		@Override
		public void a(String action) {
			// Only the "login" action is passed back to a_2.a with this activity. Other actions
			// are dropped.
			if (action.equals("login"))
				a_2.a(action, TiredBirds.this);
		}
	};
	
    @Override
    protected final void handlerBlaCommand(String[] tokens) {
    	// tokens[0] selects the command and later tokens are read by position with no length
    	// check. A missing argument throws ArrayIndexOutOfBoundsException, and a non-numeric one
    	// throws NumberFormatException.
    	if(tokens[0].equals("exit")) {
    		runOnUiThread(new Runnable() {
				@Override
				public final void run() {
			    	TiredBirds.this.finish();
			    	// Ends the whole process, including the native game, right after finish is
			    	// requested.
			    	System.exit(0);
				}
			});
    	}
    	else if(tokens[0].equals("savegame")) {
    		String data = tokens[1];
    		// When d() is false, the failure event goes out first and then e() is called. No task
    		// is started.
    		if(!d()) {
    			Cocos2dxActivity.nativeAddCommand1("onSaveGameFailed", "");
    			e();
    		}
    		else {
    			(new SaveGameTask(TiredBirds.this, data)).execute();
    		}
    	}
    	else if(tokens[0].equals("loadgame")) {
    		if(!d()) {
    			Cocos2dxActivity.nativeAddCommand1("onLoadGameFailed", "");
    			e();
    		}
    		else {
    			(new LoadGameTask(TiredBirds.this)).execute();
    		}
    	}
    	else if(tokens[0].equals("viewranking")) {
    		if(d()) {
    			// Uses request code 5001, so the result passes through onActivityResult and
    			// billingHelper first.
    			startActivityForResult(b_2.j.a(c()), 5001);
    		}
    		else {
    			e();
    		}
    	}
    	else if(tokens[0].equals("viewachieve")) {
    		if(d()) {
    			startActivityForResult(b_2.g.a(c()), 5001);
    		}
    		else {
    			e();
    		}
    	} 
    	else if(tokens[0].equals("highscore")) {
    		String leaderboardId = tokens[1];
    		// Parsed before the d() check, so a bad score throws even when the call would be
    		// skipped.
    		int score = Integer.parseInt(tokens[2]);
    		if(d()) {
    			b_2.j.a(c(), leaderboardId, score);
    		}
    	} 
    	else if(tokens[0].equals("achieve")) {
    		String achievementId = tokens[1];
    		if(d()) {
    			b_2.g.a(c(), achievementId);
    		}
    	}
    	else if(tokens[0].equals("toastcampaign")) {
    		String campaignKey = tokens[1];
    		a_2.a(campaignKey, this);
    	}
    	else if(tokens[0].equals("toastlv")) {
    		int level = Integer.parseInt(tokens[1]);
    		a_2.b(level);
    	}
    	else if(tokens[0].equals("toastfriend")) {
    		int friend = Integer.parseInt(tokens[1]);
    		a_2.a(friend);
    	}
    	else if(tokens[0].equals("toastpurchase")) {
    		String productId = tokens[1];
    		float usd = Float.parseFloat(tokens[2]);
    		float iap = Float.parseFloat(tokens[2]);
    		int quantity = Integer.parseInt(tokens[3]);
    		a_2.a(productId, usd, iap, "KRW", quantity);
    	}
    	else if(tokens[0].equals("toastacquisition")) {
    		String currencyType = tokens[1];
    		String itemId = tokens[2];
    		float price = Float.parseFloat(tokens[3]);
    		int quantity = Integer.parseInt(tokens[4]);
    		a_2.a(currencyType, itemId, price, quantity);
    	}
    	else if(tokens[0].equals("toastconsumption")) {
			String itemId = tokens[1];
			String itemSlotId = tokens[2];
    		float price = Float.parseFloat(tokens[3]);
    		int quantity = Integer.parseInt(tokens[4]);
    		a_2.b(itemId, itemSlotId, price, quantity);
    	}
    	else if(tokens[0].equals("toastevt")) {
    		String category = tokens[1];
    		String key = tokens[2];
    		String phase = tokens[3];
			String label = tokens[4];
    		float value = Float.parseFloat(tokens[5]);
    		int counter = Integer.parseInt(tokens[6]);
    		a_2.a(category, key, phase, label, value, counter);
    	}
    	else if(tokens[0].equals("buy")) {
    		// Must be set before the query, since buyInventoryListener reads the field.
    		productId = tokens[1];
    		try {
    			billingHelper.a(buyInventoryListener);
			} catch (b.a e) {
				Cocos2dxActivity.nativeBuyItemCancel(productId);
			}
    	}
    	else if(tokens[0].equals("consume")) {
    		consumeProduct(tokens[1]);
    	}
    	else if(tokens[0].equals("restore")) {
    		// An empty id sends consumeInventoryListener to its report-all branch unless
    		// inventory.b("") is true.
    		consumeProduct("");
    	}
    	else if(tokens[0].equals("openurl")) {
    		Intent browserIntent = new Intent(Intent.ACTION_VIEW);
    		browserIntent.setData(Uri.parse(tokens[1]));
    		// startActivity throws ActivityNotFoundException if no app handles the parsed URI.
    		startActivity(browserIntent);
    	}
    	else if(tokens[0].equals("reqPushId")) {
    		
    	}
    	else if(tokens[0].equals("adstart")) {
    		// The outcome of a shown ad arrives later through unityAdsListener's finish callback,
    		// not here.
    		if (UnityAds.isReady()) {
      			UnityAds.show(this);
      		}
      		else {
      			Cocos2dxActivity.nativeAddCommand1("onAdFetchFailed", "");
      		}
    	}
    	else if(tokens[0].equals("adrefresh")) {
    		if (UnityAds.isReady()) {
      			Cocos2dxActivity.nativeAddCommand1("onAdFetchCompleted", "");
      		}
      		else {
      			Cocos2dxActivity.nativeAddCommand1("onAdFetchFailed", "");
      		}
    	}
    	else if(tokens[0].equals("log")) {
    		
    	}
    	else if(tokens[0].equals("gplogin")) {
    		if (d()) {
				boolean isAllow = true;
				// If GET_ACCOUNTS is already granted, the cached token is sent or a new one is
				// fetched. Otherwise the permission is requested.
				if (this.checkPermission(Manifest.permission.GET_ACCOUNTS, android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED) {
					try {
						if(googleAuthToken.equals("")) {
							new GoogleTokenTask().execute(b_2.b(c()));
						}
						else {
							Cocos2dxActivity.nativeAddCommand2("onGPLoginSuccess", b_2.b(c()), googleAuthToken);
						}
		        	} catch(Exception e) {
		        		Cocos2dxActivity.nativeAddCommand1("onGPLoginFailed", "");
		        	}
				}
				else {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						// When the rationale check returns true, isAllow becomes false. Then no
						// request is made and no event is sent to the native side.
						isAllow = !shouldShowRequestPermissionRationale(Manifest.permission.GET_ACCOUNTS);
					}
					
					if(isAllow) {
						String[] permissions = {Manifest.permission.GET_ACCOUNTS};
						if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							if (this instanceof android.support.v4.app.b.a) {
								((android.support.v4.app.b.a) this).a();
							}
							
							// The answer arrives in onRequestPermissionsResult under request code
							// 1.
							this.requestPermissions(permissions, 1);
						}
						else if (this instanceof android.support.v4.app.a.a_2) {
							// Deliver the permission result on the main thread
							(new Handler(Looper.getMainLooper())).post(new a$1(permissions, this));
						}
					}
				}
    		}
    		else {
    			// d() false sends the failure event before calling e(), the same order the save
    			// and load commands use.
    			Cocos2dxActivity.nativeAddCommand1("onGPLoginFailed", "");
    			e();
    		}
    	}
    	else if(tokens[0].equals("gplogout")) {
    		f();
    	}
    }
}
