/*
 * Starts a publishing attempt. It releases the codec, announces connecting and sets publishState
 * to 2. Then it asks the live engine for a stream address, passing the user id, the getEncpass
 * value, streamFlag and the orientation.
 */
package cn.v6.sixrooms.ui.fragment;

import android.content.res.Configuration;

import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;

final class PublishStreamRunnable implements Runnable {
	final FragmentPublish publish;
	final boolean streamFlag;

	PublishStreamRunnable(FragmentPublish fragmentPublish, boolean streamFlag) {
		this.publish = fragmentPublish;
		this.streamFlag = streamFlag;
	}

	@Override
	public final void run() {
		publish.releaseCodec();
		publish.notifyLiveConnecting();
		publish.publishState.set(2);
		// Orientation is sent as "6" for landscape and as "5" otherwise, including undefined or
		// square configurations.
		String orientation = "5";
		int tmp = publish.getResources().getConfiguration().orientation;
		if (tmp == Configuration.ORIENTATION_LANDSCAPE) {
			orientation = "6";
		} else if (tmp == Configuration.ORIENTATION_PORTRAIT) {
			orientation = "5";
		}
		publish.liveEngine.getStreamIP(GlobleValue.getUserBean().getId(), SaveUserInfoUtils.getEncpass(publish.activity), GlobleValue.getUserBean().getId(), streamFlag, orientation);
	}
}
