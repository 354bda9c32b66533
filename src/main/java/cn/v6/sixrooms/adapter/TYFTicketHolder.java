package cn.v6.sixrooms.adapter;

import android.view.View;

/**
 * Row views of TYFTicketsAdapter: the check mark, then the ticket, price and last image, in the
 * order of the adapter's ticketWidths.
 */
final class TYFTicketHolder {
	final TYFTicketsAdapter adapter;
	View[] images = new View[4];

	TYFTicketHolder(TYFTicketsAdapter adapter) {
		this.adapter = adapter;
	}
}
