/*
 * Holds normal, pressed and selected drawable ids plus a selected flag, all through plain
 * accessors.
 */
package cn.v6.sixrooms.bean;

public class TicketBean {
	/**
	 * Each id field is an int that defaults to 0 until its own setter runs, so an unset id reads
	 * as 0.
	 */
	private int ticketDrawableId;
	private int ticketPressDrawableId;
	private int ticketSelectDrawableId;
	/**
	 * Starts false, and only setSelected changes it; no other method reads or sets it.
	 */
	private boolean selected;

	public int getTicketDrawableId() {
		return ticketDrawableId;
	}

	public void setTicketDrawableId(int ticketDrawableId) {
		this.ticketDrawableId = ticketDrawableId;
	}

	public int getTicketPressDrawableId() {
		return ticketPressDrawableId;
	}

	public void setTicketPressDrawableId(int ticketPressDrawableId) {
		this.ticketPressDrawableId = ticketPressDrawableId;
	}

	public int getTicketSelectDrawableId() {
		return ticketSelectDrawableId;
	}

	public void setTicketSelectDrawableId(int ticketSelectDrawableId) {
		this.ticketSelectDrawableId = ticketSelectDrawableId;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
