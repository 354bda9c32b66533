/*
 * Immutable pair of a Drawable and a name, set once in the constructor with no null checks.
 */
package cn.v6.sixrooms.bean;

import android.graphics.drawable.Drawable;

public class LeftmenuBean {
	private Drawable drawable;
	private String name;

	public LeftmenuBean(Drawable drawable, String name) {
		this.drawable = drawable;
		this.name = name;
	}

	public Drawable getDrawable() {
		return drawable;
	}

	public String getName() {
		return name;
	}
}
