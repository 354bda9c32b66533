/*
 * Holds the image view of one ticket row plus the adapter that built it.
 */
package cn.v6.sixrooms.adapter;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Row view of TicketsAdapter.
 */
final class TicketHolder {
	final TicketsAdapter adapter;
	SimpleDraweeView image;

	TicketHolder(TicketsAdapter adapter) {
		this.adapter = adapter;
	}
}
