/*
 * Saves SharedPreferences edits with Editor.apply when reflection finds that method, otherwise
 * with the synchronous Editor.commit.
 */
package cn.v6.sixrooms.utils;

import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class SharedPrefsCompat {
	/**
	 * Resolved once during class initialisation, so every apply call reuses the same lookup
	 * result.
	 */
	private static final Method applyMethod = findApplyMethod();

	// Looks up Editor.apply() reflectively; null when it is not available
	private static Method findApplyMethod() {
		Method method = null;

		try {
			method = SharedPreferences.Editor.class.getMethod("apply", new Class[0]);
		} catch (NoSuchMethodException e) {
		}

		return method;
	}

	public static void apply(SharedPreferences.Editor editor) {
		try {
			if (applyMethod != null) {
				applyMethod.invoke(editor, new Object[0]);
				return;
			}

			// Fallback when apply is absent; each catch below falls back the same way, so the edit
			// is still written.
			editor.commit();
		} catch (IllegalArgumentException e) {
			editor.commit();
		} catch (IllegalAccessException e) {
			editor.commit();
		} catch (InvocationTargetException e) {
			editor.commit();
		}
	}
}
