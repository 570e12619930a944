package cn.dorsavex.hlbase.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;

public class RuntimePermissionUtils {
	final Context context;

	public RuntimePermissionUtils(Context context) {
		// Keeping only the application context means this object never holds on to an Activity.
		this.context = context.getApplicationContext();
	}

	/**
	 * @return true when the runtime permissions API can be used.
	 */
	public boolean useRuntimePermissions() {
		// Above LOLLIPOP_MR1 means API 23 (M) or later, the first level with runtime permissions.
		return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
	}

	/**
	 * @param permission
	 *            One of Manifest.permissions.* to check for.
	 * @return true if the user has the specified permission. True if the runtime permission model is not used.
	 */
	public boolean hasPermission(String permission) {
		// Before API 23, permissions are granted at install time, so they always count as held.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return true;
		} else {
			return !(context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED);
		}
	}

	/**
	 * @param activity
	 *            The current activity (required for permission check)
	 * @param permission
	 *            One of Manifest.permissions.* to check for.
	 * @return Whether you should show permission rationale to your user. False if the runtime permission model is not used.
	 */
	@TargetApi(Build.VERSION_CODES.M)
	public boolean shouldShowRationale(Activity activity, String permission) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return false;
		} else {
			// A permission that is already granted never needs a rationale.
			return !hasPermission(permission) && activity.shouldShowRequestPermissionRationale(permission);
		}

	}

	/**
	 * Distinguishes between a first time permission request and a rejection flow.
	 *
	 * @param activity
	 *            The current activity (required for permission check)
	 * @param permission
	 *            One of Manifest.permissions.* to check for.
	 * @return Whether the user has rejected the permission to this point.
	 */
	public boolean wasPermissionRejected(Activity activity, String permission) {
		// Below API 23 this is always false, because hasPermission returns true there.
		return !hasPermission(permission) && !shouldShowRationale(activity, permission);
	}

	/**
	 * Collects the permissions that are not granted yet.
	 *
	 * @param permissions
	 *            A list of Manifest.permissions.*
	 * @return The permissions that need to be requested (if any, otherwise safe to ignore.)
	 */
	public String[] netPermissions(String[] permissions) {
		// The result keeps the input order and any duplicates. When everything is granted, it is
		// an empty array, never null.
		ArrayList<String> needed = new ArrayList<>();
		for (String permission : permissions) {
			if (!hasPermission(permission)) {
				needed.add(permission);
			}
		}
		return needed.toArray(new String[needed.size()]);
	}
}
