// Stand-in for the native engine: records and prints every native call the Java side makes.
package host;

import com.dalrotor.lib.Cocos2dxActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Implements(Cocos2dxActivity.class)
public class ShadowCocos2dxActivity extends ShadowActivity {
	public static final List<String> calls = new CopyOnWriteArrayList<>();

	/**
	 * Only records the calling method's name and arguments, whereas the Cocos2dxActivity methods
	 * it replaces are native code.
	 */
	private static void record(Object... args) {
		String call = new Throwable().getStackTrace()[1].getMethodName() + Arrays.deepToString(args);
		System.out.println("engine <- " + call);
		calls.add(call);
	}

	@Resetter
	public static void reset() {
		calls.clear();
	}

	@Implementation
	protected static void nativeSetPaths(String packageName, String apkPath, long offset) {
		record(packageName, apkPath, offset);
	}

	@Implementation
	protected static void nativeAddCommand1(String command, String arg) {
		record(command, arg);
	}

	@Implementation
	protected static void nativeAddCommand2(String command, String arg1, String arg2) {
		record(command, arg1, arg2);
	}

	@Implementation
	protected static void nativeBuyItem(String sku, String signature, String data) {
		record(sku, signature, data);
	}

	@Implementation
	protected static void nativeBuyItemCancel(String sku) {
		record(sku);
	}

	@Implementation
	protected static void nativeOnPause() {
		record();
	}

	@Implementation
	protected static void nativeOnResume() {
		record();
	}

	@Implementation
	protected static void nativeTouches(int action, int[] ids, float[] xs, float[] ys) {
		record(action, ids, xs, ys);
	}
}
