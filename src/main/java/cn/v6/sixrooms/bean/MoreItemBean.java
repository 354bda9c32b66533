/*
 * Menu entry of a name, a Drawable and an int menuFlag, all fixed at construction.
 */
package cn.v6.sixrooms.bean;

import android.graphics.drawable.Drawable;

public class MoreItemBean {
	private String name;
	private Drawable drawable;
	private int menuFlag;

	/**
	 * Leaves menuFlag at 0, so these items read the same as ones built with flag 0.
	 */
	public MoreItemBean(String name, Drawable drawable) {
		this.name = name;
		this.drawable = drawable;
	}

	public MoreItemBean(String name, Drawable drawable, int menuFlag) {
		this.name = name;
		this.drawable = drawable;
		this.menuFlag = menuFlag;
	}

	public String getName() {
		return name;
	}

	public Drawable getDrawable() {
		return drawable;
	}

	public int getMenuFlag() {
		return menuFlag;
	}
}
