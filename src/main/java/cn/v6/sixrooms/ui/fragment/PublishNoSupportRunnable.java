/*
 * Shows the audio-video no-support toast and finishes the publishing activity.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.utils.ToastUtils;
import cn.v6.zpxcbvn.R;

final class PublishNoSupportRunnable implements Runnable {
	final FragmentPublish publish;

	final int noSupportResId;

	PublishNoSupportRunnable(FragmentPublish fragmentPublish) {
		this.publish = fragmentPublish;
		// The resource id is read once, when the runnable is built.
		noSupportResId = R.string.live_audio_video_no_support;
	}

	@Override
	public final void run() {
		// When the fragment is detached, getActivity is null and nothing happens.
		if(publish.getActivity()==null){
			return;
		}
		ToastUtils.showToast(publish.getActivity().getResources().getString(noSupportResId));
		publish.getActivity().finish();
	}
}
