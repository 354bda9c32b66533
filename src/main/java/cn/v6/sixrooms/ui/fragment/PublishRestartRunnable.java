package cn.v6.sixrooms.ui.fragment;

final class PublishRestartRunnable implements Runnable {
	final FragmentPublish publish;

	PublishRestartRunnable(FragmentPublish fragmentPublish) {
		this.publish = fragmentPublish;
	}

	@Override
	public final void run() {
		// The camera is configured before startPreview receives surfaceTexture.
		publish.configureCamera();
		publish.startPreview(publish.surfaceTexture);
	}
}
