/*
 * Prints a warning under the "PullToRefresh" tag naming a deprecated attribute and its
 * replacement.
 */
package cn.dorsavex.hlview.pullview.internal;

import android.util.Log;

public class Utils {
	static final String LOG_TAG = "PullToRefresh";
	
	public static void warnDeprecation(String depreciated, String replacement) {
		Log.w(LOG_TAG, "You're using the deprecated " + depreciated + " attr, please switch over to " + replacement);
	}

}
