package cn.v6.sixrooms.ui.phone;

import android.os.Handler;
import android.os.Message;

final class GuideHandler extends Handler {
	final GuideActivity guideActivity;

	GuideHandler(GuideActivity activity) {
		guideActivity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			// Only what 1001 enters the hall; other values are ignored.
			case 1001:
				GuideActivity.enterHall(guideActivity);

				break;
		}
	}
}
