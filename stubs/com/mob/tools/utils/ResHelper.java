// Stand-in for Mob's resource helper (com.mob.tools.utils.ResHelper, not served): resource ids by
// name, casts with a default, and dp to px.
package com.mob.tools.utils;

import android.content.Context;

public class ResHelper {

	public static int getStringRes(Context context, String name) {
		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	}

	@SuppressWarnings("unchecked")
	public static <T> T forceCast(Object obj) {
		return (T) obj;
	}

	/** Returns obj as def's type: numbers are converted, anything else that doesn't fit gives def. */
	@SuppressWarnings("unchecked")
	public static <T> T forceCast(Object obj, T def) {
		if (obj == null || def == null) {
			return obj == null ? def : (T) obj;
		}
		if (obj instanceof Number && def instanceof Number) {
			Number n = (Number) obj;
			if (def instanceof Integer) {
				return (T) Integer.valueOf(n.intValue());
			} else if (def instanceof Long) {
				return (T) Long.valueOf(n.longValue());
			} else if (def instanceof Double) {
				return (T) Double.valueOf(n.doubleValue());
			} else if (def instanceof Float) {
				return (T) Float.valueOf(n.floatValue());
			}
		}
		return def.getClass().isInstance(obj) ? (T) obj : def;
	}

	public static int dipToPx(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
