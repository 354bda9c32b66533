/*
 * Stand-in for an obfuscated SDK started from the launcher activity. Only its called member is
 * here; what the real one does is hidden and not decoded, so this start call does nothing.
 */
package com.pmzwrop.asdfilf;

import android.content.Context;

public final class czlq {

	private czlq() {
	}

	public static void l(Context context) {
	}
}
