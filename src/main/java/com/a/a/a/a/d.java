/*
 * Owned purchases keyed by product id; b's inventory refresh fills map b.
 */
package com.a.a.a.a;

import java.util.HashMap;
import java.util.Map;

public class d {
	public final Map<String, e> b = new HashMap<>();

	public boolean b(String sku) {
		return b.containsKey(sku);
	}

	public e a(String sku) {
		return b.get(sku);
	}
}
