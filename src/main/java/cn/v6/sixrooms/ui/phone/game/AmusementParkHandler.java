/*
 * Handler that holds the park view it was built with; handleMessage reads the message code and
 * takes no other action.
 */
package cn.v6.sixrooms.ui.phone.game;

import android.os.Handler;
import android.os.Message;

final class AmusementParkHandler extends Handler {
	final GameAmusementParkView parkView;

	AmusementParkHandler(GameAmusementParkView view) {
		super();
		this.parkView = view;
	}

	@Override
	public final void handleMessage(Message msg) {
		int what = msg.what;
	}
}
