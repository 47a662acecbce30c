/*
 * Static cache of typefaces loaded from assets under caller-chosen names; loading the same name
 * again replaces the earlier font.
 */
package com.dalrotor.lib;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontLoader {
	public static final HashMap<String, Typeface> fonts = new HashMap<>();

	public static void addFromAsset(Context context, String path, String name) {
		fonts.put(name, Typeface.createFromAsset(context.getAssets(), path));
	}
}
