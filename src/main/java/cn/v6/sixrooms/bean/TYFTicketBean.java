/*
 * Holds three drawable resource ids and a selected flag, all through plain accessors.
 */
package cn.v6.sixrooms.bean;

public class TYFTicketBean {
	/**
	 * Each id is an int that defaults to 0 until its setter runs.
	 */
	private int ticketDrawableId;
	private int ticketPressDrawableId;
	private int priceDrawableId;
	/**
	 * Stays false until setSelected(true); nothing in this class toggles it, so selection state
	 * changes only through the caller's setter calls.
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

	public int getPriceDrawableId() {
		return priceDrawableId;
	}

	public void setPriceDrawableId(int priceDrawableId) {
		this.priceDrawableId = priceDrawableId;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
