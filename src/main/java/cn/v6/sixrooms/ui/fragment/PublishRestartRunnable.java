package cn.v6.sixrooms.ui.fragment;

final class PublishRestartRunnable implements Runnable {
	final FragmentPublish publish;

	PublishRestartRunnable(FragmentPublish fragmentPublish) {
		this.publish = fragmentPublish;
	}

	@Override
	public final void run() {
		// The camera is configured before access$4000 receives surfaceTexture.
		publish.configureCamera();
		FragmentPublish.access$4000(publish, publish.surfaceTexture);
	}
}
