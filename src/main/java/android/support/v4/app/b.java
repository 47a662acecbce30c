/*
 * Holds only b.a, an interface whose single method takes and returns nothing.
 */
package android.support.v4.app;

public class b {
	public interface a {
		void a();
	}
}
