/*
 * One purchase parsed from its JSON. d holds productId and h holds purchaseToken, each empty when
 * absent, while i and j keep the raw JSON and the signature.
 */
package com.a.a.a.a;

import org.json.JSONException;
import org.json.JSONObject;

public class e {
	public final String d;
	public final String h;
	public final String i;
	public final String j;

	public e(String json, String signature) throws JSONException {
		JSONObject o = new JSONObject(json);
		d = o.optString("productId");
		h = o.optString("purchaseToken");
		i = json;
		j = signature;
	}
}
