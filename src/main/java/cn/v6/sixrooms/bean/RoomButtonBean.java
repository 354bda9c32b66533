/*
 * Mutable button state of an int iconID and visiable and selected flags, all set in the
 * constructor and changeable afterward.
 */
package cn.v6.sixrooms.bean;

public class RoomButtonBean {
	private int iconID;
	/**
	 * The two flags are independent, so a hidden button can still be selected.
	 */
	private boolean visiable;
	private boolean selected;

	public RoomButtonBean(int iconID, boolean visiable, boolean selected) {
		this.iconID = iconID;
		this.visiable = visiable;
		this.selected = selected;
	}

	public int getIconID() {
		return iconID;
	}

	public void setIconID(int iconID) {
		this.iconID = iconID;
	}

	public boolean isVisiable() {
		return visiable;
	}

	public void setVisiable(boolean visiable) {
		this.visiable = visiable;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
