/*
 * Holds a.a_2, the callback that receives permission names together with their grant results.
 */
package android.support.v4.app;

public class a {
	public interface a_2 {
		void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
	}
}
